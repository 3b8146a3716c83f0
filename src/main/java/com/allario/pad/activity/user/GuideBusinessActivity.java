/*
 * Runs a first-use guide with three sections in one layout, only one shown at a time: language
 * (step 0), training type and proficiency (step 1), and training time (step 2). currentStep, and
 * for step 1 also selectedProficiency, decide what updateSectionVisibility shows. initData opens
 * on step 2, a tap in the training-type grid switches to step 1, and setNewer or setNoNewer return
 * to step 2. The four time-mode containers form a single-choice group through selectTrainMode,
 * which records selectedTrainTime. goMain stores that choice, clears the guide flag for the
 * current user and opens MainActivity.
 */
package com.allario.pad.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.TrainTypeAdapter2;
import com.allario.pad.activity.main.MainActivity;
import com.allario.pad.base.BaseTitleActivity;
import com.allario.pad.bean.TrainType;
import com.allario.pad.util.UserPrefs;
import com.allario.pad.views.ViewCallbacks;

import java.util.ArrayList;
import java.util.List;

public class GuideBusinessActivity extends BaseTitleActivity {


    /**
     * Grid adapter over trainTypes; its item clicks pick the training type for step 1.
     */
    TrainTypeAdapter2 adapter;
    @BindView(R.id.rv_guide_setting_language)
    RecyclerView mGuideRv;
    /**
     * Filled once in initData from the stored training types; grid positions index into it.
     */
    ArrayList<TrainType> trainTypes = new ArrayList<TrainType>();
    @BindView(R.id.ly_guide_setting_proficiency)
    LinearLayout mProficiencyLy;
    @BindView(R.id.tv_setting_proficiency_basics)
    TextView mProficiencyBasicsTv;
    @BindView(R.id.tv_setting_proficiency_placement)
    TextView mProficiencyPlacementTv;
    @BindView(R.id.ly_guide_setting_train_time)
    LinearLayout mTrainTimeLy;
    @BindView(R.id.tv_guide_setting_train_time_casual_mode_unit)
    TextView mCasualModeUnitTv;
    @BindView(R.id.tv_guide_setting_train_time_normal_mode_unit)
    TextView mNormalModeUnitTv;
    @BindView(R.id.tv_guide_setting_train_time_studious_mode_unit)
    TextView mStudiousModeUnitTv;
    @BindView(R.id.tv_guide_setting_train_time_dense_mode_unit)
    TextView mDenseModeUnitTv;
    @BindView(R.id.ll_guide_setting_train_time_casual_mode)
    RelativeLayout mCasualModeLl;
    @BindView(R.id.ll_guide_setting_train_time_normal_mode)
    RelativeLayout mNormalModeLl;
    @BindView(R.id.ll_guide_setting_train_time_studious_mode)
    RelativeLayout mStudiousModeLl;
    @BindView(R.id.ll_guide_setting_train_time_dense_mode)
    RelativeLayout mDenseModeLl;
    @BindView(R.id.ly_guide_setting_language)
    RelativeLayout mLanguageLy;
    /**
     * Section to show: 0 for language, 1 for proficiency, 2 for training time.
     */
    private int currentStep = 2;
    /**
     * Grid position of the chosen training type, or -1 before any tap.
     */
    private int selectedProficiency = -1;
    private boolean newer = false;
    /**
     * Chosen mode from 1 to 4, or -1 when none; goMain refuses to continue on -1.
     */
    private int selectedTrainTime = -1;

    /**
     * Clears all four selections before marking one, so at most one mode looks selected; an index
     * outside 1 to 4 leaves all four cleared but is still stored.
     */
    private void selectTrainMode(int index) {
        mCasualModeLl.setSelected(false);
        mNormalModeLl.setSelected(false);
        mStudiousModeLl.setSelected(false);
        mDenseModeLl.setSelected(false);
        selectedTrainTime = index;
        switch (index) {
            case 1:
                mCasualModeLl.setSelected(true);
                break;
            case 2:
                mNormalModeLl.setSelected(true);
                break;
            case 3:
                mStudiousModeLl.setSelected(true);
                break;
            case 4:
                mDenseModeLl.setSelected(true);
                break;
        }

    }

    /**
     * Maps each container to the same index as the listeners set in initData: casual 1, normal 2,
     * studious 3, dense 4.
     */
    @OnClick({R.id.ll_guide_setting_train_time_casual_mode, R.id.ll_guide_setting_train_time_dense_mode,
            R.id.ll_guide_setting_train_time_studious_mode, R.id.ll_guide_setting_train_time_normal_mode})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.ll_guide_setting_train_time_casual_mode:
                selectTrainMode(1);
                break;
            case R.id.ll_guide_setting_train_time_dense_mode:
                selectTrainMode(4);
                break;
            case R.id.ll_guide_setting_train_time_normal_mode:
                selectTrainMode(2);
                break;
            case R.id.ll_guide_setting_train_time_studious_mode:
                selectTrainMode(3);
                break;
        }
    }

    /**
     * Hides all three sections, then shows only the one for currentStep; any other value leaves
     * all of them hidden.
     */
    private void updateSectionVisibility() {
        mLanguageLy.setVisibility(View.GONE);
        mProficiencyLy.setVisibility(View.GONE);
        mTrainTimeLy.setVisibility(View.GONE);
        if (currentStep == 0) {//语言设置
            mLanguageLy.setVisibility(View.VISIBLE);
        } else if (1 == currentStep) {//练习项目及熟练度
            // The texts are filled only when the position is valid for trainTypes, so a position
            // of -1 or past the end keeps the previous texts.
            if (-1 != selectedProficiency && trainTypes.size() > selectedProficiency) {
                mProficiencyBasicsTv.setText(String.format(getString(R.string.proficiency_basic), trainTypes.get(selectedProficiency).getTraining_type_name()));
                mProficiencyPlacementTv.setText(String.format(getString(R.string.proficiency_placement), trainTypes.get(selectedProficiency).getTraining_type_name()));
            }
            mProficiencyLy.setVisibility(View.VISIBLE);

        } else if (2 == currentStep) {//训练时间
            mTrainTimeLy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Hides the base class's title bar and sets the guide layout as the content.
        titleBarContainer.setVisibility(View.GONE);
        setContentView(R.layout.activity_guide);
    }

    public void goMain(View view) {
        // Both preferences are keyed by the current user's name, and the guide is marked done only
        // once a mode has been chosen.
        if (-1 != selectedTrainTime) {
            UserPrefs.setLearnModeQuestion(XpcApplication.getInstance().getUserInfo().getUsername(), selectedTrainTime);
            UserPrefs.setUserNeedGuide(XpcApplication.getInstance().getUserInfo().getUsername(), false);
            Intent intent = new Intent(GuideBusinessActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            showToast(R.string.select_train_time_empty);
        }
    }

    /**
     * setNewer and setNoNewer both go to the time section and differ only in the newer flag.
     */
    public void setNewer(View view) {
        currentStep = 2;
        newer = true;
        updateSectionVisibility();
    }

    public void setNoNewer(View view) {
        currentStep = 2;
        newer = false;
        updateSectionVisibility();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null result is treated as an empty list.
        List<TrainType> storedTypes = TrainType.getAllTableToList();
        if (null != storedTypes) {
            trainTypes.addAll(storedTypes);
        }
        adapter = new TrainTypeAdapter2(this, trainTypes);
        // Training types are shown four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mGuideRv.setLayoutManager(layoutManager);
        mGuideRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ViewCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on any type switches to step 1 with that position.
                currentStep = 1;
                selectedProficiency = position;
                updateSectionVisibility();
            }
        });

        // Each mode label formats the same unit string with its own number: 15, 30, 40 and 50 for
        // modes 1 to 4.
        mCasualModeUnitTv.setText(String.format(getString(R.string.select_train_time_unit), "15"));
        mNormalModeUnitTv.setText(String.format(getString(R.string.select_train_time_unit), "30"));
        mStudiousModeUnitTv.setText(String.format(getString(R.string.select_train_time_unit), "40"));
        mDenseModeUnitTv.setText(String.format(getString(R.string.select_train_time_unit), "50"));

        mCasualModeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTrainMode(1);
            }
        });
        mNormalModeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTrainMode(2);
            }
        });
        mStudiousModeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTrainMode(3);
            }
        });
        mDenseModeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTrainMode(4);
            }
        });
        // Preselects mode 1 and opens on the time section, so selectedTrainTime is 1 rather than
        // -1 when the screen first shows.
        selectTrainMode(1);
        currentStep = 2;
        updateSectionVisibility();
    }
}
