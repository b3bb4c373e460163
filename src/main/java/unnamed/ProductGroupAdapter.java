/*
 * Shows a RecyclerView list of group rows, each with a nickname, a city, a needed-members text, an
 * avatar and a live countdown. From construction, a Timer fires every 100 ms and posts
 * tickRunnable to a Handler bound to the creating thread's looper, so the countdown work runs
 * there and not on the timer thread. holdersByTno links each group's tno to the holder currently
 * showing it, and binding moves that link. On each tick, tracked groups lose 100 from remain_time,
 * are redrawn, and are dropped once they reach zero. stopTimer ends the timer, and startTimer or
 * setGroups restarts it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.pintuan.model.ProductRealTimeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ProductGroupAdapter extends RecyclerView.Adapter<ProductGroupAdapter.GroupViewHolder> {
    public Context context;
    public ArrayList<ProductRealTimeInfo.Group> groups = new ArrayList<>();
    public PinRecommendClickListener listener;
    /**
     * Holds only groups with time left; binding and ticking both guard it by synchronizing on the
     * map itself.
     */
    public HashMap<String, GroupViewHolder> holdersByTno = new HashMap<>();
    public Timer refreshTimer;
    public Handler handler = new Handler();
    /**
     * True before startTimer runs and again after stopTimer; startTimer checks it so that only one
     * timer runs.
     */
    public boolean timerStopped = true;
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips locking when nothing is counting down.
            if (holdersByTno.size() == 0) {
                return;
            }

            synchronized (holdersByTno) {
                Iterator<Map.Entry<String, GroupViewHolder>> items = holdersByTno.entrySet().iterator();

                while (items.hasNext()) {
                    Map.Entry<String, GroupViewHolder> item = items.next();

                    GroupViewHolder holder = holdersByTno.get(item.getKey());
                    // Example: a remain_time of 50 becomes -50 on one tick, and updateCountdown
                    // skips the view; the next tick resets it to 0, shows 0 and stops tracking it.
                    if (holder.getGroup().getRemain_time() <= 0) {
                        holder.getGroup().setRemain_time(0);

                        holder.updateCountdown(holder.getGroup().getRemain_time());

                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop.
                        items.remove();
                    } else {
                        holder.getGroup().setRemain_time(holder.getGroup().getRemain_time() - 100);
                        holder.updateCountdown(holder.getGroup().getRemain_time());
                    }
                }
            }
        }
    };

    public ProductGroupAdapter(Context context, ArrayList<ProductRealTimeInfo.Group> groups) {
        this.context = context;
        this.groups = groups;
        startTimer();
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    /**
     * 关闭定时器
     */
    public void stopTimer() {
        timerStopped = true;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        // Also drops ticks already posted but not yet run.
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        ProductRealTimeInfo.Group group = this.groups.get(position);
        ProductRealTimeInfo.Group oldGroup = holder.getGroup();
        if (oldGroup != null) {
            synchronized (holdersByTno) {
                // The old tno may by now point to another holder bound to the same group, so only
                // this holder's own entry is dropped.
                if (holdersByTno.get(oldGroup.getTno()) == holder) {
                    holdersByTno.remove(oldGroup.getTno());
                }
            }
        }
        holder.bind(group);

        if (group.getRemain_time() > 0) {
            synchronized (holdersByTno) {
                // Replaces any other holder registered for this tno, so only the most recently
                // bound holder is ticked.
                holdersByTno.put(group.getTno(), holder);
            }
        }

        holder.nickNameView.setText(group.getNick_name());
        // The needed count is tuan_total minus tuan_num, inserted into the formatted string
        // resource.
        holder.tuanNeedView.setText(String.format(context.getString(R.string.pintuan_product_tuan_diff), String.valueOf(group.getTuan_total() - group.getTuan_num())));
        holder.cityView.setText(group.getCity_name());

        String icon_url = group.getIcon_url();
        if (!TextUtils.isEmpty(icon_url)) {
            // GIF avatars get a white overlay colour on their existing rounding parameters before
            // loading.
            if (icon_url.endsWith(".gif")) {
                RoundingParams roundingParams = holder.iconView.getHierarchy().getRoundingParams();
                roundingParams.setOverlayColor(context.getResources().getColor(android.R.color.white));
                holder.iconView.getHierarchy().setRoundingParams(roundingParams);
            }
        }

        ImageLoader2.setImageUrl(holder.iconView, icon_url);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.pintuan_item_pintuan_product_tuan, parent, false);

        //创建一个ViewHolder
        GroupViewHolder holder = new GroupViewHolder(view);
        return holder;
    }

    /**
     * 设置监听器
     */
    public void setListener(PinRecommendClickListener listener) {
        this.listener = listener;
    }

    /**
     * 开始定时器
     */
    public void startTimer() {
        // Returning early keeps repeated calls, such as those from setGroups, from starting a
        // second timer.
        if (!timerStopped) {
            return;
        }

        // Cancels any timer left from an earlier run before replacing it.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        timerStopped = false;
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, so it only posts the tick and touches no views.
                handler.post(tickRunnable);
            }
        }, 0, 100);
    }

    /**
     * 设置团实例
     */
    public void setGroups(ArrayList<ProductRealTimeInfo.Group> groups) {
        this.groups = groups;
        startTimer();
        // Rebinding the rows re-registers holders for the new groups.
        notifyDataSetChanged();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ProductRealTimeInfo.Group group;
        public RelativeLayout layout;
        public TextView nickNameView;
        public TextView tuanNeedView;
        public CountdownView remainTimeView;
        public SimpleDraweeView iconView; // 头像
        public TextView cityView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            this.nickNameView = (TextView) itemView.findViewById(R.id.nick_name);
            this.tuanNeedView = (TextView) itemView.findViewById(R.id.tuan_need);
            this.remainTimeView = (CountdownView) itemView.findViewById(R.id.remain_time);
            this.iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_url);
            this.cityView = (TextView) itemView.findViewById(R.id.city_tv);

            layout.setOnClickListener(this);
        }

        /**
         * 绑定
         */
        public void bind(ProductRealTimeInfo.Group group) {
            this.group = group;

            if (this.group.getRemain_time() > 0) {
                // The first display is already 100 below remain_time, the value the next tick will
                // store.
                updateCountdown(this.group.getRemain_time() - 100);
            } else {
                remainTimeView.showZero();
            }
        }

        /**
         * 取得团实例
         */
        public ProductRealTimeInfo.Group getGroup() {
            return this.group;
        }

        /**
         * 计时
         */
        public void updateCountdown(long time) {
            // Skips the view while remain_time is negative, which happens for one tick as it
            // crosses zero.
            if (this.group != null && this.group.getRemain_time() >= 0) {
                remainTimeView.updateShow(time, true);
            }
        }

        @Override
        public void onClick(View v) {
            // Passes the group's link on only for clicks on the row layout while a listener is
            // set.
            if (v.getId() == R.id.layout && listener != null) {
                listener.onLinkClick(group.getLink());
            }
        }
    }
}
