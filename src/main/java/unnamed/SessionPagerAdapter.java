/*
 * Supplies one list fragment per session to a view pager and builds the tab titles that the
 * sliding indicator shows for selected and unselected tabs. A title comes from a session's first
 * and second content, or from its begin time and status text when both are empty, with a larger
 * top line above a smaller bottom line. Selected titles are white; normal titles use the session's
 * content color or a grey default. Whenever the pager attaches a page, instantiateItem hands the
 * fragment the pull callback and the optional scroll listener and records it by position in
 * fragmentMap.
 */
package unnamed;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenlezo.zhe800.limitedbuy.model.LbBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbSession;
import com.fenlezo.zhe800.limitedbuy.view.categoryIndicator.LbSlidingIndicator;

import java.util.ArrayList;
import java.util.List;

public class SessionPagerAdapter extends FragmentPagerAdapter implements LbSlidingIndicator.TabTitleProvider {

    public FragmentManager fragmentManager;
    public List<LbBanner> banners;
    public List<LbSession> sessions;
    /**
     * Fragments keyed by page position, filled in instantiateItem and exposed through
     * getFragmentMap.
     */
    public SparseObjectMap<RecyclerScrollListener> fragmentMap;
    public OnPullListener dealConfig;
    public RecyclerScrollListener sessionListener;

    public SessionPagerAdapter(FragmentManager fm, List<LbSession> sessions, OnPullListener dealConfig) {
        super(fm);
        this.fragmentManager = fm;
        this.sessions = sessions;
        this.dealConfig = dealConfig;
        fragmentMap = new SparseObjectMap<>();
    }

    /**
     * Returns null for a missing list or an out-of-range position. Every branch below sets
     * spannableString, so the final color span always has text to cover.
     */
    @Override
    public CharSequence getSelectedTitle(int position) {

        if (sessions == null) return null;

        if (position < 0 || position >= sessions.size()) return null;

        LbSession session = sessions.get(position);

        SpannableString spannableString = null;

        // Example: a 5-character begin time and a 3-character status give 9 characters with the
        // newline at index 5; 17dp covers indexes 0 to 4 and 14dp covers 6 to 8, so the newline
        // gets neither size.
        if (TextUtils.isEmpty(session.getFirstContent()) && TextUtils.isEmpty(session.getSecondContent())) {
            String timeStr = session.getBeginTimeStr();
            String statusText = session.getStatus_text();

            spannableString = new SpannableString(timeStr + "\n" + statusText);
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), timeStr.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String firstStr = session.getFirstContent();
            String secondStr = session.getSecondContent();

            if (!TextUtils.isEmpty(firstStr) && !TextUtils.isEmpty(secondStr)) {
                spannableString = new SpannableString(firstStr + "\n" + secondStr);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), firstStr.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (TextUtils.isEmpty(firstStr)) {
                // Only the second content is present, so it becomes a single 17dp line.
                spannableString = new SpannableString(secondStr);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, secondStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Only the first content is present, so it becomes a single 17dp line.
                spannableString = new SpannableString(firstStr);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Applied after the size spans and across the whole text, so both lines turn white
        // whichever branch ran.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Lays out text exactly as getSelectedTitle does and differs only in the color applied at the
     * end.
     */
    @Override
    public CharSequence getNormalTitle(int position) {
        if (sessions == null) return null;

        if (position < 0 || position >= sessions.size()) return null;

        LbSession session = sessions.get(position);

        SpannableString spannableString = null;

        if (TextUtils.isEmpty(session.getFirstContent()) && TextUtils.isEmpty(session.getSecondContent())) {
            String timeStr = session.getBeginTimeStr();
            String statusText = session.getStatus_text();

            spannableString = new SpannableString(timeStr + "\n" + statusText);
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), timeStr.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String firstStr = session.getFirstContent();
            String secondStr = session.getSecondContent();

            if (!TextUtils.isEmpty(firstStr) && !TextUtils.isEmpty(secondStr)) {
                spannableString = new SpannableString(firstStr + "\n" + secondStr);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), firstStr.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (TextUtils.isEmpty(firstStr)) {
                spannableString = new SpannableString(secondStr);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, secondStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(firstStr);
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A blank content color falls back to grey; otherwise the value is trimmed before
        // ColorUtil parses it.
        if (TextUtils.isEmpty(session.getContentColor())) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bfbfbf")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(session.getContentColor().trim())), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Reproduces the tag format FragmentPagerAdapter gives the fragments it adds, so
     * getFragmentFromStack can find them in the manager.
     */
    public final String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    //返回按位置保存的页面
    public SparseObjectMap<RecyclerScrollListener> getFragmentMap() {
        return fragmentMap;
    }

    /**
     * Affects only fragments that getItem creates after this call, since banners is read at
     * creation time.
     */
    public void setBanners(List<LbBanner> banners) {
        this.banners = banners;
    }

    public void setSessionListener(RecyclerScrollListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public int getCount() {
        // A null session list reports no pages, so the pager never asks getItem for one.
        if (sessions == null) return 0;
        return sessions.size();
    }

    /**
     * Returns the fragment already added for this position in the pager whose id is viewId, or
     * null if none is there; getItemId supplies the id part of the tag.
     */
    public Fragment getFragmentFromStack(final int viewId, final int position) {
        while (true) {
            Fragment fragment = fragmentManager.findFragmentByTag(makeFragmentTag(viewId, getItemId(position)));
            return fragment;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Only reached when getCount is positive, so sessions is non-null. The last page is
        // flagged by position == getCount() - 1, and banners must be an ArrayList or null for the
        // cast to succeed.
        LbSession session = sessions.get(position);
        return LbSessionListFragment.newInstance(position, position == getCount() - 1,
                session, (ArrayList<LbBanner>) banners, session.getDealId());
    }

    /**
     * Pager titles always use the unselected style.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (sessions == null) return null;
        if (position < 0 || position >= sessions.size()) return null;
        return getNormalTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already in the manager for this position or creates one
        // through getItem, so the wiring below runs for reused fragments as well as new ones.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof LbSessionListFragment) {
            LbSessionListFragment fragment = (LbSessionListFragment) obj;
            fragment.setPageCallback(this.dealConfig);
            fragmentMap.insert(position, fragment);

            // A null listener is skipped, which leaves whatever listener the fragment already
            // holds unchanged.
            if (sessionListener != null) {
                fragment.setListener(sessionListener);
            }
        }
        return obj;
    }

}
