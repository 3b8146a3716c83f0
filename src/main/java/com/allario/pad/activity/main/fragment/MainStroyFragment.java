/*
 * Shows a five-column grid of story entries grouped under unit headers and opens a question screen
 * for unlocked entries. initData fills a fixed list of 23 entries and sets up the span lookup, the
 * adapter and the click handler. lazyLoadData then reads the user's saved training topic, unlocks
 * entries by the tens digit of its id and refreshes the adapter, so it needs initData to have run
 * first. A click on an unlocked entry needs a network; without one, a dialog offers to open the
 * Wi-Fi settings.
 */
package com.allario.pad.activity.main.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.NetworkUtil;

import butterknife.BindView;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.adapter.LearnAdapter2;
import com.allario.pad.activity.question.SituationQuestionActivity;
import com.allario.pad.base.BasePresenterFragment;
import com.allario.pad.bean.LearnBean;
import com.allario.pad.bean.UserTrainingTopic;
import com.allario.pad.views.ViewCallbacks.OnItemClickListener;

import java.util.ArrayList;

public class MainStroyFragment extends BasePresenterFragment {
    @BindView(R.id.rv_main_story)
    RecyclerView mRv;
    /**
     * Created in initData; lazyLoadData refreshes it after changing selections.
     */
    LearnAdapter2 adapter;
    /**
     * Flat list of 23 items. Indexes 0, 11 and 17 are the unit headers, built with a true second
     * argument, and every other index is a story or placeholder.
     */
    ArrayList<LearnBean> learnBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_story;
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        super.initArgs(savedInstanceState);
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();

        // topic_id / 10 is integer division. For example, 47 gives 4, which unlocks indexes 1–5;
        // 50 gives 5, which unlocks indexes 1–11; 29 gives 2, which changes nothing but still
        // refreshes the adapter. With no stored topic, nothing happens. Selections are only ever
        // set to true here.
        UserTrainingTopic userTrainingTopic = UserTrainingTopic.findItemByUserIdDB(XpcApplication.getInstance().getUserInfo().getUser_id());
        if (userTrainingTopic != null) {
            if (userTrainingTopic.getTopic_id() / 10 > 4) {
                for (int i = 1; i <= 11; i++) {
                    learnBeans.get(i).setSelected(true);

                }
            } else if (userTrainingTopic.getTopic_id() / 10 > 2) {
                for (int i = 1; i < 6; i++) {
                    learnBeans.get(i).setSelected(true);
                }
            }
           adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        learnBeans.add(new LearnBean("穿越春秋小剧场", true, true));
        learnBeans.add(new LearnBean("管鲍之交", false, false));
        learnBeans.add(new LearnBean("一鼓作气", false, false));
        learnBeans.add(new LearnBean("老马识途", false, false));
        learnBeans.add(new LearnBean("唇亡齿寒", false, false));
        learnBeans.add(new LearnBean("饱不忘饥", false, false));
        learnBeans.add(new LearnBean("惊弓之鸟", false, false));
        learnBeans.add(new LearnBean("讳疾忌医", false, false));
        learnBeans.add(new LearnBean("拔苗助长", false, false));
        learnBeans.add(new LearnBean("百步穿杨", false, false));
        learnBeans.add(new LearnBean("杯弓蛇影", false, false));
        learnBeans.add(new LearnBean("穿越战国小剧场", true, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("穿越西汉小剧场", true, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));
        learnBeans.add(new LearnBean("敬请期待", false, false));


        // Five columns, and the lookup returns 5 for a full row or 1 for a single cell. An empty
        // list or position 0 takes a full row, and a position past the list takes one cell. Any
        // other position p takes a full row when learnBeans[p - 1] reports isSpiltUnit, matching
        // the one-row offset below position 0.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        // 单元标题占满一行，其余每项占一格
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (learnBeans.size() <= 0) {
                    return 5;
                }


                if (position != 0) {
                    if (learnBeans.size() <= position) {
                        return 1;
                    } else {

                        if (learnBeans.get(position - 1).isSpiltUnit()) {
                            return 5;
                        } else {
                            return 1;
                        }
                    }
                } else {
                    return 5;
                }
            }
        });
        mRv.setLayoutManager(gridLayoutManager);
        adapter = new LearnAdapter2(getContext(), learnBeans);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only positions 2–11 react; position p shows entry p - 1, below the player header.
                // Locked entries show a toast, and unlocked ones need a network before opening.
                // Worked numbers: position 2 sends topicId 0 and index 2, and position 5 sends
                // topicId 3 and index 5.
                if (position != 0) {
                    // The allowed range covers learnBeans indexes 1–10, the ten entries under the
                    // first header; position 12 (the index-11 header) and later positions never
                    // react.
                    if (position > 1 && position <= 11) {
                        if (learnBeans.get(position - 1).isSelected()) {
                            if (!NetworkUtil.isNetworkAvailable()) {
                                showWifiDialog();
                            } else {
                                Intent intent = new Intent(getContext(), SituationQuestionActivity.class);
                                intent.putExtra("topicId", (position - 2) % 10);
                                intent.putExtra("index", position % 10);
                                startActivity(intent);
                            }
                        } else {
                            showToast(R.string.main_tab_little_story_before_to_learn);
                        }

                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onEvent(String type) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Activity class inside the com.android.settings package, used to open the Wi-Fi settings
     * screen directly.
     */
    private static final String WIFI_SETTINGS = "com.android.settings.Settings$WifiSettingsActivity";

    /**
     * Reuses the shared choice layout. The close icon is hidden, btn_no cancels, and btn_yes
     * cancels and then opens Wi-Fi settings.
     */
    private void showWifiDialog() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choice, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Translucent_Dialog)
                .setView(view)
                .create();

        ((TextView) view.findViewById(R.id.tv_tip)).setText(R.string.need_setting_wifi);
        view.findViewById(R.id.iv_close).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.btn_no)).setText(R.string.exit);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        ((Button) view.findViewById(R.id.btn_yes)).setText(R.string.setting_wifi);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent().setComponent(new ComponentName(
                        "com.android.settings", WIFI_SETTINGS));
                startActivity(intent);
            }
        });
        dialog.show();
    }

}
