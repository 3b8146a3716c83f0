/*
 * Shows six fixed training types in a four-column grid, reusing the language-setting guide layout
 * with a white background. initData builds the list, the adapter and the grid, while item clicks
 * and events are ignored.
 */
package com.allario.pad.activity.main.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allario.pad.R;
import com.allario.pad.activity.adapter.TrainTypeAdapter2;
import com.allario.pad.base.BasePresenterFragment;
import com.allario.pad.bean.TrainType;
import com.allario.pad.views.ViewCallbacks.OnItemClickListener;

import java.util.ArrayList;

public class MainTrainTypeFragment extends BasePresenterFragment {
    @BindView(R.id.rl_layout_guide_setting_language)
    RelativeLayout mBgRl;
    @BindView(R.id.rv_guide_setting_language)
    RecyclerView mGuideRv;
    /**
     * Filled once in initData and handed to the adapter; nothing changes it afterwards.
     */
    ArrayList<TrainType>trainTypes=new ArrayList<>();
    TrainTypeAdapter2 adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_guide_setting_language;
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        super.initArgs(savedInstanceState);
    }
    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Replaces the shared layout's background with bg_base_white for this screen.
        mBgRl.setBackgroundResource(R.drawable.bg_base_white);
        // Each entry passes an id, a name and a trainee count label to the TrainType constructor.
        trainTypes.add(new TrainType(1,"火星人","240万人在训练"));
        trainTypes.add(new TrainType(2,"金星人","10万人在训练"));
        trainTypes.add(new TrainType(3,"水星人","288万人在训练"));
        trainTypes.add(new TrainType(4,"冥王星人","1000万人在训练"));
        trainTypes.add(new TrainType(5,"土星人","240万人在训练"));
        trainTypes.add(new TrainType(6,"木星人","222万人在训练"));


        adapter =  new TrainTypeAdapter2(getContext(),trainTypes);
        // Four columns, so the six entries fill one row of four and a second row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4);
        mGuideRv.setLayoutManager(gridLayoutManager);
        mGuideRv.setAdapter(adapter);
        // Clicks are accepted but do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
   @Override
   public void onDestroy() {
        super.onDestroy();
    }


    @Override
   public void onEvent(String type) {
        // The switch has no cases, so every event is ignored.
        switch (type){

        }
    }

   @Override
    public void onResume() {
        super.onResume();
    }
}
