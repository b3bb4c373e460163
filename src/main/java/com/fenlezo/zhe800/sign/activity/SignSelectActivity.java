/*
 * Shows a filter screen for choosing a rank, a score range, a tag and an only-score flag, and
 * returns the choice through a callback. start() keeps the callback in a static field and passes
 * the current choice and the three option lists through the Intent. onCreate creates the presenter
 * before readIntent, because readIntent writes the presenter's lists. It builds the views before
 * loadData, because the show methods attach adapters to grids found in initViews. OK passes the
 * current selection to the callback and finishes. Clear resets the selection and refreshes the
 * grids. finish() always drops the static callback.
 */
package com.fenlezo.zhe800.sign.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.sign.model.select.SignRankModel;
import com.fenlezo.zhe800.sign.model.select.SignScoreModel;
import com.fenlezo.zhe800.sign.model.select.SignTagModel;
import com.fenlezo.zhe800.sign.view.SignGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExposeClickListener;
import unnamed.SignResources;
import unnamed.SignSelectAdapter;
import unnamed.SignSelectParams;
import unnamed.SignSelectPresenter;
import unnamed.SignSelectView;

public class SignSelectActivity extends Activity implements SignSelectView {
    /**
     * Static so that start() can pass it without the Intent. It is cleared when this screen
     * finishes.
     */
    private static SelectCallback selectCallback;
    private ImageView backButton;
    private TextView okButton;
    private TextView clearButton;
    private View rankView;
    private SignGridView rankGrid;
    private View scoreView;
    private SignGridView scoreGrid;
    private CheckBox onlyScoreCheckBox;
    private View tagView;
    private SignGridView tagGrid;
    private SignSelectAdapter rankAdapter;
    private SignSelectAdapter scoreAdapter;
    private SignSelectAdapter tagAdapter;
    private SignSelectPresenter presenter;

    /**
     * Current selection, read from the Intent on open and reset to -1, "" and false by clear.
     * Clear refreshes the adapters after changing these fields, and the adapters are built with
     * this activity.
     */
    public int rankIndex;
    public int tagIndex;
    /**
     * readIntent can set this to null when the "score" extra is absent. OK maps null or empty to
     * "" before calling back.
     */
    public String scoreValue = "";
    public boolean onlyScore;

    public interface SelectCallback {
        void onSelected(int rank, String score, int tag, boolean onlyScore);
    }

    /**
     * Overwrites any callback set by an earlier call, so only the latest caller is notified. The
     * lists travel as Serializable extras.
     */
    public static void start(
            Activity activity,
            SelectCallback callback,
            SignSelectParams params,
            ArrayList<SignRankModel> rankList,
            ArrayList<SignScoreModel> scoreList,
            ArrayList<SignTagModel> tagList
    ) {
        // The callback is held in a static field, not put in the Intent, and lives until finish()
        // clears it.
        selectCallback = callback;
        Intent intent = new Intent(activity, SignSelectActivity.class);
        intent.putExtra("rank", params.rank);
        intent.putExtra("score", params.score);
        intent.putExtra("tag", params.tag);
        intent.putExtra("zero", params.zero);
        intent.putExtra("rank_select", rankList);
        intent.putExtra("score_select", scoreList);
        intent.putExtra("tag_select", tagList);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SignResources.layout.sign_activity_select);
        // Passes this activity both as the context and as the SignSelectView that receives the
        // show calls.
        presenter = new SignSelectPresenter(this, this);
        readIntent();
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, SignResources.anim.anim_bottom_out);
        // Cleared after the OK handler has already called it, so a static field does not keep the
        // caller's callback reachable after this screen closes.
        selectCallback = null;
    }

    public void initViews() {
        backButton = (ImageView) findViewById(SignResources.id.back_btn);
        backButton.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View view) {
                // Skips a second finish() when the screen is already closing.
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public String getModelName() {
                return null;
            }

            @Override
            public String getModelIndex() {
                return null;
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getVisitType() {
                return null;
            }

            @Override
            public String getStaticKey() {
                return null;
            }
        });
        rankView = findViewById(SignResources.id.view_select_item_rank);
        ((TextView) rankView.findViewById(SignResources.id.txt_select_item_title))
                .setText("等级筛选");
        rankGrid = (SignGridView) rankView.findViewById(SignResources.id.grid_select_item);
        scoreView = findViewById(SignResources.id.view_select_item_score);
        ((TextView) scoreView.findViewById(SignResources.id.txt_select_item_title))
                .setText("积分区间");
        scoreGrid = (SignGridView) scoreView.findViewById(SignResources.id.grid_select_item);

        onlyScoreCheckBox = (CheckBox) findViewById(SignResources.id.rbt_only_score);
        onlyScoreCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps onlyScore in step with the checkbox. setChecked below and in setOnlyScore
                // fires this listener, which writes the same value back.
                onlyScore = isChecked;
            }
        });
        onlyScoreCheckBox.setChecked(onlyScore);

        tagView = findViewById(SignResources.id.view_select_item_tag);
        ((TextView) tagView.findViewById(SignResources.id.txt_select_item_title))
                .setText("分类");
        tagGrid = (SignGridView) tagView.findViewById(SignResources.id.grid_select_item);
        clearButton = (TextView) findViewById(SignResources.id.txt_sign_select_clear);
        clearButton.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View view) {
                // These are the cleared values, so OK right after clear sends rank -1, score "",
                // tag -1 and false.
                rankIndex = -1;
                scoreValue = "";
                tagIndex = -1;
                onlyScore = false;
                // rankAdapter always exists after onCreate. The score and tag adapters exist only
                // if their lists were non-empty, so those need null checks.
                rankAdapter.notifyDataSetChanged();
                if (scoreAdapter != null) {
                    scoreAdapter.notifyDataSetChanged();
                }
                if (tagAdapter != null) {
                    tagAdapter.notifyDataSetChanged();
                }
                // Updating the checkbox also fires its listener, which sets onlyScore to false
                // again.
                setOnlyScore(onlyScore);
            }

            @Override
            public String getModelName() {
                return null;
            }

            @Override
            public String getModelIndex() {
                return null;
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getVisitType() {
                return null;
            }

            @Override
            public String getStaticKey() {
                return null;
            }
        });
        okButton = (TextView) findViewById(SignResources.id.txt_sign_select_ok);
        okButton.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View view) {
                // Only the OK handler calls the superclass onClick; the back and clear handlers do
                // not.
                super.onClick(view);
                if (selectCallback != null) {
                    int rank = rankIndex;
                    String score = TextUtils.isEmpty(scoreValue) ? "" : scoreValue;
                    int tag = tagIndex;
                    LogUtil.d("zheSign", "SignSelectActivity " + "rankValue " + rank);
                    // If no callback is set, the selection is discarded, but the screen still
                    // finishes.
                    selectCallback.onSelected(rank, score, tag, onlyScore);
                }
                finish();
            }

            @Override
            public String getModelName() {
                return null;
            }

            @Override
            public String getModelIndex() {
                return null;
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getVisitType() {
                return null;
            }

            @Override
            public String getStaticKey() {
                return null;
            }
        });
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0 for rank and tag and false for the flag, which differ
            // from the -1 and false values clear uses.
            rankIndex = intent.getIntExtra("rank", 0);
            scoreValue = intent.getStringExtra("score");
            tagIndex = intent.getIntExtra("tag", 0);
            onlyScore = intent.getBooleanExtra("zero", false);
            // The casts are unchecked; a missing list leaves the presenter's own list in place.
            ArrayList<SignRankModel> rankList
                    = (ArrayList<SignRankModel>) intent.getSerializableExtra("rank_select");
            if (rankList != null) {
                presenter.rankList = rankList;
            }
            ArrayList<SignScoreModel> scoreList
                    = (ArrayList<SignScoreModel>) intent.getSerializableExtra("score_select");
            if (scoreList != null) {
                presenter.scoreList = scoreList;
            }
            ArrayList<SignTagModel> tagList
                    = (ArrayList<SignTagModel>) intent.getSerializableExtra("tag_select");
            if (tagList != null) {
                presenter.tagList = tagList;
            }
        }
    }

    public void loadData() {
        // Created once here, while the score and tag adapters are recreated on every show call.
        rankAdapter = new SignSelectAdapter(this, 1);
        // Whether to reload is decided only by the tag list, which must be non-null. For example,
        // rank and score lists passed with an empty tag list still trigger presenter.load().
        if (presenter.tagList.size() == 0) {
            presenter.load();
        } else {
            showRank(presenter.rankList);
            showScore(presenter.scoreList);
            showTag(presenter.tagList);
        }
    }

    @Override
    public void showRank(List<SignRankModel> ranks) {
        // A null or empty list changes nothing, so the grid keeps any adapter it already has.
        if (ranks != null && ranks.size() > 0) {
            rankAdapter.setRanks(ranks);
            rankGrid.setAdapter(rankAdapter);
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showScore(List<SignScoreModel> scores) {
        if (scores != null && scores.size() > 0) {
            scoreAdapter = new SignSelectAdapter(this, 2);
            scoreAdapter.setScores(scores);
            scoreGrid.setAdapter(scoreAdapter);
            scoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTag(List<SignTagModel> tags) {
        if (tags != null && tags.size() > 0) {
            tagAdapter = new SignSelectAdapter(this, 3);
            tagAdapter.setTags(tags);
            tagGrid.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
        }
    }

    public void setOnlyScore(boolean isSelected) {
        onlyScoreCheckBox.setChecked(isSelected);
    }
}
