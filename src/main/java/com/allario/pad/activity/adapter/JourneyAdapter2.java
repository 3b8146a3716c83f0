/*
 * Shows a list of JourneyBean stages followed by one extra blank spacer row at the end.
 * getItemCount reports one more row than the list holds, and getItemViewType marks that last
 * position as type 1. onCreateViewHolder gives type 1 a SpaceViewHolder and every other type a
 * JourneyViewHolder. For a stage row, onBindViewHolder builds a looping rocket animation chosen by
 * grade, sets six planet markers from the bean's index and unit count, and sets up the upgrade
 * button, whose click is reported through the inherited onItemChildClickListener. Any exception
 * thrown while binding is caught and printed.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.JourneyBean;
import com.allario.pad.views.PlanetView;

import java.util.List;

/**
 * 对象适配器
 */
public class JourneyAdapter2 extends BaseListAdapter<JourneyBean, RecyclerView.ViewHolder> {
    private static final String TAG = "e";

    public JourneyAdapter2(Context context, List<JourneyBean> listDatas) {
        super(context, listDatas);
    }

    /**
     * Only a non-empty list gets the spacer type. With an empty list, getItemCount is 1 and
     * position 0 equals data.size(), but the size check sends it to the superclass's type instead.
     * Unless that type is 1, the single row becomes a JourneyViewHolder, which onBindViewHolder
     * then leaves unfilled.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.size() != 0) {
            if (position == data.size()) {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Three stages give four rows: positions 0 to 2 are stages and position 3 is the spacer.
        return data.size() + 1;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            // With no stages, the lone row stays exactly as it was inflated.
            if (data.size() <= 0) {
                return;
            }
            // A spacer holder skips all binding, so data.get is never called with position equal
            // to data.size().
            if (holder instanceof JourneyViewHolder) {
                final JourneyBean bean = data.get(position);
                // A fresh drawable is built on every bind, so a recycled row never keeps the
                // frames of the stage it showed before.
                AnimationDrawable animationDrawable = new AnimationDrawable();
                // Grades 1 to 5 each have their own three-frame set, and grades 6, 7 and 8 share
                // the sixth set. Any other grade adds no frames, which leaves the drawable empty.
                // At 250 ms per frame, one cycle of three frames lasts 750 ms.
                switch (bean.getGradeIndex()) {
                    case 1:
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket11), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket12), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket13), 250);

                        break;
                    case 2:
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket21), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket22), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket23), 250);
                        break;
                    case 3:
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket31), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket32), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket33), 250);
                        break;
                    case 4:
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket41), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket42), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket43), 250);
                        break;
                    case 5:
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket51), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket52), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket53), 250);
                        break;
                    case 6:
                    case 7:
                    case 8:
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket61), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket62), 250);
                        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.anmim_rocket63), 250);
                        break;
                }
                // The frames loop rather than stopping on the last one. After the animation
                // starts, the button is reset to the text it had when inflated, disabled,
                // unselected and given the unchecked background. This reset means a recycled row
                // never keeps the complete or update state of its previous stage.
                animationDrawable.setOneShot(false);
                animationDrawable.start();

                //赋值
                ((JourneyViewHolder) holder).rocketImage.setImageDrawable(animationDrawable);

                ((JourneyViewHolder) holder).selectedImage.setSelected(bean.isSelected());
                ((JourneyViewHolder) holder).upButton.setText(((JourneyViewHolder) holder).upButtonText);
                ((JourneyViewHolder) holder).upButton.setEnabled(false);
                ((JourneyViewHolder) holder).upButton.setSelected(false);
                ((JourneyViewHolder) holder).upButton.setBackgroundResource(R.drawable.selector_button_question_uncheck);

                ((JourneyViewHolder) holder).tipText.setText(bean.getTipResId());
                ((JourneyViewHolder) holder).nameText.setText(bean.getNameResId());

                // Each pass of the loop drives one of the six PlanetViews. A marker is marked
                // uncompleted only when its index is past bean.getIndex(), and markers at or
                // beyond getUnitNum() are made INVISIBLE so they still hold their space. For
                // example, with index 2 and unitNum 4, markers 0 to 2 are completed, marker 3 is
                // uncompleted and markers 4 and 5 are hidden.
                for (int index = 0; index < 6; index++) {
                    boolean uncompleted = false;
                    if (index > bean.getIndex()) {
                        uncompleted = true;
                    }
                    switch (index) {
                        case 0:
                            ((JourneyViewHolder) holder).planetView1.select(index, uncompleted);
                            ((JourneyViewHolder) holder).planetView1.setVisibility(View.VISIBLE);
                            // Each marker is first set VISIBLE and only then possibly hidden, so a
                            // marker hidden for an earlier stage on a recycled row comes back.
                            if (index >= bean.getUnitNum()) {
                                ((JourneyViewHolder) holder).planetView1.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 1:
                            ((JourneyViewHolder) holder).planetView2.select(index, uncompleted);
                            ((JourneyViewHolder) holder).planetView2.setVisibility(View.VISIBLE);
                            if (index >= bean.getUnitNum()) {
                                ((JourneyViewHolder) holder).planetView2.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 2:
                            ((JourneyViewHolder) holder).planetView3.select(index, uncompleted);
                            ((JourneyViewHolder) holder).planetView3.setVisibility(View.VISIBLE);
                            if (index >= bean.getUnitNum()) {
                                ((JourneyViewHolder) holder).planetView3.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 3:
                            ((JourneyViewHolder) holder).planetView4.select(index, uncompleted);
                            ((JourneyViewHolder) holder).planetView4.setVisibility(View.VISIBLE);
                            if (index >= bean.getUnitNum()) {
                                ((JourneyViewHolder) holder).planetView4.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 4:
                            ((JourneyViewHolder) holder).planetView5.select(index, uncompleted);
                            ((JourneyViewHolder) holder).planetView5.setVisibility(View.VISIBLE);
                            if (index >= bean.getUnitNum()) {
                                ((JourneyViewHolder) holder).planetView5.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 5:
                            ((JourneyViewHolder) holder).planetView6.select(index, uncompleted);
                            ((JourneyViewHolder) holder).planetView6.setVisibility(View.VISIBLE);
                            if (index >= bean.getUnitNum()) {
                                ((JourneyViewHolder) holder).planetView6.setVisibility(View.INVISIBLE);
                            }
                            break;
                    }
                }

                // A stage counts as finished once the index reaches the last unit; with unitNum 4
                // that means an index of 3 or more. The button shows the complete text on a green
                // background but stays disabled from the reset above.
                if (bean.getIndex() >= bean.getUnitNum() - 1) {
                    //当前灌输完成
                    ((JourneyViewHolder) holder).upButton.setText(R.string.public_complete);
                    ((JourneyViewHolder) holder).upButton.setBackgroundResource(R.drawable.bg_button_green);
                }
                // This check runs after the completion check, so a bean that can be upgraded
                // always ends up with the update text, the unchecked background and an enabled,
                // selected button, even if it is also finished.
                if (bean.isCanUp()) {
                    ((JourneyViewHolder) holder).upButton.setText(R.string.public_update);
                    ((JourneyViewHolder) holder).upButton.setBackgroundResource(R.drawable.selector_button_question_uncheck);
                    ((JourneyViewHolder) holder).upButton.setEnabled(true);
                    ((JourneyViewHolder) holder).upButton.setSelected(true);
                    ((JourneyViewHolder) holder).upButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click reports the position captured when the row was bound, with
                            // both remaining arguments 0. Nothing happens when no listener is set.
                            if (onItemChildClickListener != null) {
                                onItemChildClickListener.onItemChildClick(position, 0, 0);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // After an exception the row keeps whatever views were set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 only ever comes from getItemViewType for the spacer position.
        if (1 == viewType) {
            return new SpaceViewHolder(inflater.inflate(R.layout.item_space, parent, false));
        }
        return new JourneyViewHolder(inflater.inflate(R.layout.item_journey_up, parent, false));
    }

    /**
     * Holds the views of one stage row. upButtonText keeps the button's inflated text so each bind
     * can restore it.
     */
    class JourneyViewHolder extends RecyclerView.ViewHolder {
        TextView tipText;
        ImageView rocketImage;
        ImageView selectedImage;
        PlanetView planetView1;
        PlanetView planetView2;
        PlanetView planetView3;
        PlanetView planetView4;
        PlanetView planetView5;
        PlanetView planetView6;
        TextView nameText;
        Button upButton;
        CharSequence upButtonText;

        public JourneyViewHolder(View itemView) {
            super(itemView);
            rocketImage = itemView.findViewById(R.id.iv_item_journey_up);
            selectedImage = itemView.findViewById(R.id.iv_item_journey_unit_split);
            tipText = itemView.findViewById(R.id.tv_item_journey);
            nameText = itemView.findViewById(R.id.tv_item_journey_unit_split);

            upButton = itemView.findViewById(R.id.bt_journey_up);
            // The text is read here, before any bind changes it, so it still holds the layout's
            // original label.
            upButtonText = upButton.getText();

            planetView1 = itemView.findViewById(R.id.train_index_1);
            planetView2 = itemView.findViewById(R.id.train_index_2);
            planetView3 = itemView.findViewById(R.id.train_index_3);
            planetView4 = itemView.findViewById(R.id.train_index_4);
            planetView5 = itemView.findViewById(R.id.train_index_5);
            planetView6 = itemView.findViewById(R.id.train_index_6);
        }
    }

    /**
     * The spacer holds no views, and nothing is ever bound to it.
     */
    class SpaceViewHolder extends RecyclerView.ViewHolder {

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
