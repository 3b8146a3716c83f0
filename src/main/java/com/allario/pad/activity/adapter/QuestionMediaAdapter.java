/*
 * Shows a list of question options, each cell holding either a text label with a play button or a
 * locally loaded image. onCreateViewHolder picks one of six cell layouts from isAi, isLine and the
 * item count at that moment. onBindViewHolder fills the cell, shows selection through picture
 * alpha (non-text items in AI mode) or through the container's selected state (all other cases),
 * and wires text items to play a bundled sound. All text cells share one AsyncPlayer, which
 * onDetachedFromRecyclerView stops and drops.
 */
package com.allario.pad.activity.adapter;

import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.util.ImageUtils;
import com.allario.pad.views.ViewCallbacks;

import java.util.List;

public class QuestionMediaAdapter extends BaseListAdapter<QuestionRes, RecyclerView.ViewHolder> {
    public final static int SPAN_COUNT = 2;
    /**
     * Item count at or above which a non-line list uses the two-line cell layouts: 4 items give
     * the two-line layout, 3 give the plain one.
     */
    public final static int TWO_LINE_THRESHOLD = 4;
    private static final String TAG = "l";

    boolean isLine = true;//是否是单列容器
    /**
     * Shared by the play button of every text cell; each click checks it for null, so once it is
     * cleared on detach those buttons do nothing.
     */
    AsyncPlayer player;
    /**
     * Only the five-argument constructor sets this. When true, layouts come from the _ai set and
     * non-text items show selection through picture alpha instead of the container state.
     */
    boolean isAi=false;

    public QuestionMediaAdapter(Context context, List<QuestionRes> listDatas, boolean isLine) {
        super(context, listDatas);
        this.isLine = isLine;
        player = new AsyncPlayer(TAG);
    }

    public QuestionMediaAdapter(Context context, List<QuestionRes> listDatas, boolean isMatchParent, boolean isLine) {
        super(context, listDatas);
        this.isLine = isLine;
        player = new AsyncPlayer(TAG);
    }
    public QuestionMediaAdapter(Context context, List<QuestionRes> listDatas, boolean isMatchParent, boolean isLine,boolean isAi) {
        super(context, listDatas);
        this.isLine = isLine;
        this.isAi =isAi;
        player = new AsyncPlayer(TAG);
    }

    public QuestionMediaAdapter(Context context, List<QuestionRes> listDatas, ViewCallbacks.OnViewClickListener onViewClickListener, boolean isMatchParent, boolean isLine) {
        super(context, listDatas, onViewClickListener);
        this.isLine = isLine;
        player = new AsyncPlayer(TAG);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Every bind sets the visibility of the text, picture and play views for the item's type,
     * because RecyclerView hands back holders that still show an earlier item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        //1. 获取当前data
        final QuestionRes res = (QuestionRes) data.get(position);
        if (res != null) {
            // In AI mode a selected picture is drawn at 30% opacity. Text items, and every item
            // outside AI mode, mark selection through the container's selected state instead.
            if(isAi&&!res.getRes_type().equalsIgnoreCase("text")){
                ((MediaViewHolder)holder).pictureView.setAlpha(res.isSelected()?0.3f:1f);
            }else{
                if(isAi)
                    ((MediaViewHolder)holder).containerLayout.setBackgroundResource(R.drawable.selector_picture_question_item);
                ((MediaViewHolder)holder).containerLayout.setSelected(res.isSelected());
            }

            MediaViewHolder viewHolder = (MediaViewHolder) holder;

            // The label is "0" plus the one-based position, so position 0 shows 01 and position 3
            // shows 04.
            viewHolder.indexView.setText("0" + (position+1));
            //在后续处理中判断是否显示图片还是文本
            viewHolder.pictureTextView.setVisibility(View.GONE);
            if (res.getRes_type().equalsIgnoreCase("text")) {
                viewHolder.containerLayout.setBackgroundResource(R.drawable.selector_picture_question_text_item);
                viewHolder.pictureView.setVisibility(View.GONE);
                viewHolder.pictureTextView.setVisibility(View.VISIBLE);
                viewHolder.pictureTextView.setText(res.getRes_url());
                viewHolder.audioPlayerView.setVisibility(View.VISIBLE);
                // A new listener is set on each bind and captures this item's res, so a reused
                // holder plays the current item's sound.
                viewHolder.audioPlayerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (player != null) {
                            // The label text is compared, ignoring case, against a fixed set of
                            // words. The number paired with the matching word is appended to an
                            // android.resource URI for this app's package. If no word matches, the
                            // URI ends with the package name and a slash.
                            String path = "android.resource://" + context.getPackageName() + "/";
                            if (res.getRes_url().equalsIgnoreCase("快乐")) {
                                path+="2131689522";
                            }else if (res.getRes_url().equalsIgnoreCase("悲伤")) {
                                path+="2131689535";
                            }else if (res.getRes_url().equalsIgnoreCase("恐惧")) {
                                path+="2131689515";
                            }else if (res.getRes_url().equalsIgnoreCase("厌恶")) {
                                path+="2131689510";
                            }else if (res.getRes_url().equalsIgnoreCase("愤怒")) {
                                path+="2131689494";
                            }else if (res.getRes_url().equalsIgnoreCase("惊讶")) {
                                path+="2131689543";
                            }else if (res.getRes_url().equalsIgnoreCase("开心")) {
                                path+="2131689521";
                            }else if (res.getRes_url().equalsIgnoreCase("悲伤")) {
                                path+="2131689534";
                            }else if (res.getRes_url().equalsIgnoreCase("惧怕")) {
                                path+="2131689514";
                            }else if (res.getRes_url().equalsIgnoreCase("厌恶")) {
                                path+="2131689509";
                            }else if (res.getRes_url().equalsIgnoreCase("愤怒")) {
                                path+="2131689493";
                            }else if (res.getRes_url().equalsIgnoreCase("吃惊")) {
                                path+="2131689542";
                            }
                            Uri uri = Uri.parse(path);
                            // The AudioAttributes overload of AsyncPlayer.play needs API 23, so on
                            // lower levels a tap plays nothing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AudioAttributes attr = new AudioAttributes.Builder().build();
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                    player.play(context, uri, false, attr);
                                }
                            }
                            return;
                        }
                    }
                });
                // INVISIBLE keeps the hidden label's space in the layout, while the play button is
                // removed with GONE.
                if (!res.isDisplay()) {
                    viewHolder.pictureTextView.setVisibility(View.INVISIBLE);
                    viewHolder.audioPlayerView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.audioPlayerView.setVisibility(View.GONE);
                // Clearing the listener stops a recycled holder from playing the sound of the text
                // item it showed before.
                viewHolder.audioPlayerView.setOnClickListener(null);
                // An image is loaded only when isDisplay is true; otherwise the picture view is
                // removed from the layout.
                if (res.isDisplay()) {
                    viewHolder.pictureView.setVisibility(View.VISIBLE);
                    ImageUtils.loadLocalImage(context, res.getRes_url(), viewHolder.pictureView);
                } else {
                    viewHolder.pictureView.setVisibility(View.GONE);
                }

            }
        }
    }


    /**
     * viewType is ignored. The layout depends on isAi, isLine and getItemCount at the moment each
     * holder is created, so holders that already exist keep their layout if the list later crosses
     * TWO_LINE_THRESHOLD.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(isAi){
            if (isLine) {
                return new MediaViewHolder(inflater.inflate(R.layout.item_list_question_big_picture_item_ai, parent, false));
            }
            if (getItemCount() >= TWO_LINE_THRESHOLD) {
                return new MediaViewHolder(inflater.inflate(R.layout.item_list_question_picture_item_two_line_ai, parent, false));
            }
            return new MediaViewHolder(inflater.inflate(R.layout.item_list_question_picture_item_ai, parent, false));
        }

        if (isLine) {
            return new MediaViewHolder(inflater.inflate(R.layout.item_list_question_big_picture_item, parent, false));
        }
        if (getItemCount() >= TWO_LINE_THRESHOLD) {
            return new MediaViewHolder(inflater.inflate(R.layout.item_list_question_picture_item_two_line, parent, false));
        }
        return new MediaViewHolder(inflater.inflate(R.layout.item_list_question_picture_item, parent, false));
    }


    /**
     * Looks up the cell's views once so binding does not repeat findViewById. Every layout chosen
     * above is read through these same ids, and an id a layout lacks yields null here.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView pictureTextView;
        ImageView audioPlayerView;
        TextView indexView;

        RelativeLayout containerLayout;

        public MediaViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_question_picture);
            pictureTextView = itemView.findViewById(R.id.tv_question_picture);
            audioPlayerView = itemView.findViewById(R.id.iv_question_text_player);
            indexView = itemView.findViewById(R.id.tv_question_picture_index);
            containerLayout = itemView.findViewById(R.id.ll_question_picture);
        }
    }

    /**
     * Stops any sound that is playing and drops the player. It is not recreated here, so later
     * play clicks do nothing.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (player != null) {
            player.stop();
            player = null;
        }

    }

}
