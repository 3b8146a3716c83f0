/*
 * Shows a fixed vertical list of eight journey entries that are built in code. initData fills
 * journeys with one JourneyBean per entry. It then attaches a LinearLayoutManager and a
 * JourneyAdapter over that list to mRv, which the matching binding class looks up by
 * R.id.tv_main_journey. The other lifecycle overrides only defer to the base class, and onEvent
 * ignores every tag.
 */
package com.allario.pad.activity.main.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allario.pad.R;
import com.allario.pad.activity.adapter.JourneyAdapter;
import com.allario.pad.base.BasePresenterFragment;
import com.allario.pad.bean.JourneyBean;

import java.util.ArrayList;

public class MainInterstellarJourneyFragment extends BasePresenterFragment {

    /**
     * Filled by MainInterstellarJourneyFragment_ViewBinding and nulled again by its unbind, so it
     * is only usable between those two calls.
     */
    @BindView(R.id.tv_main_journey)
    RecyclerView mRv;

    JourneyAdapter journeyAdapter;

    /**
     * Adapter data; initData appends to it without clearing, so after one call it holds exactly
     * eight entries.
     */
    ArrayList<JourneyBean> journeys =new ArrayList<>();


    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Each entry passes a name string, a title string, an image, a boolean flag, an audio
        // asset path and its position from 1 to 8; all eight pass the same asset path.
        journeys.add(new JourneyBean(R.string.public_people_neptune,
                R.string.main_tab_interstellar_journey_title_1,
                R.drawable.planet1s,
                true,
                "xpc/asset/audio/gbzj/GBZJ_1.mp3",
                1));

        journeys.add(new JourneyBean(R.string.public_people_uranus,
                R.string.main_tab_interstellar_journey_title_2,
                R.drawable.planet2s,
                true,
                "xpc/asset/audio/gbzj/GBZJ_1.mp3",
                2));

        journeys.add(new JourneyBean(R.string.public_people_saturn,
                R.string.main_tab_interstellar_journey_title_3,
                R.drawable.planet3s,
                true,
                "xpc/asset/audio/gbzj/GBZJ_1.mp3",
                3));
        journeys.add(new JourneyBean(R.string.public_people_jupiter,
                R.string.main_tab_interstellar_journey_title_4,
                R.drawable.planet4s,
                true,
                "xpc/asset/audio/gbzj/GBZJ_1.mp3",
                4));
        journeys.add(new JourneyBean(R.string.public_people_mars,
                R.string.main_tab_interstellar_journey_title_5,
                R.drawable.planet5s,
                true,
                "xpc/asset/audio/gbzj/GBZJ_1.mp3",
                5));
        journeys.add(new JourneyBean(R.string.public_people_earth,
                R.string.main_tab_interstellar_journey_title_6,
                R.drawable.planet6s,
                true,
                "xpc/asset/audio/gbzj/GBZJ_1.mp3",
                6));
        // Entries 7 and 8 pass false for the flag, while the first six pass true.
        journeys.add(new JourneyBean(R.string.public_people_socializing,
                R.string.main_tab_interstellar_journey_title_7,
                R.drawable.planet7,
                false,
                "xpc/asset/audio/gbzj/GBZJ_1.mp3",
                7));
        journeys.add(new JourneyBean(R.string.public_people_micro_expression_master,
                R.string.main_tab_interstellar_journey_title_8,
                R.drawable.planet8,
                false,
                "xpc/asset/audio/gbzj/GBZJ_1.mp3",
                8));


        // The list is fully built before the adapter is created over it, so the first layout
        // already sees all eight rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(linearLayoutManager);

        journeyAdapter = new JourneyAdapter(getContext(), journeys);
        mRv.setAdapter(journeyAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(String tag) {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_journey;
    }
}
