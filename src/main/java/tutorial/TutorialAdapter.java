/*
 * Supplies tutorial pages to a pager: the first position uses a welcome layout and every other
 * position a pronunciation layout. Welcome avatars and texts are bound hidden and revealed when
 * attached, after the avatar slides in. The list is kept by reference, so pages the owner appends
 * show after refresh(). Each holder stores its item's type, which the replay button hands to
 * TutorialHelper to pick the audio.
 */
package tutorial;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import colors.ColorResolver;
import text.HtmlUtils;
import app.util.misc.MiscUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/** Adapter to manipulate tutorial items */
public final class TutorialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the caller passed in, not a copy, so additions by the owner are seen on the
     * next notify.
     */
    public final List<TutorialItem> items;
    public boolean animate = true;

    public TutorialAdapter(ArrayList<TutorialItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on position, not on TutorialItem.type: position 0 gets the
        // welcome layout (0), all others the pronunciation layout (1).
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.tutoritem_welcome : R.layout.tutoritem_pronunciation, parent, false);
        // The type is passed in so the holder looks up the pronunciation-only views just for type
        // 1; on welcome holders those fields stay null.
        return new TutorialViewHolder(viewType, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TutorialViewHolder viewHolder = (TutorialViewHolder) holder;
        final int viewType = viewHolder.getItemViewType();
        final TutorialItem item = items.get(position);
        // The replay click reads this field when tapped, so a recycled holder plays the audio of
        // the item it was bound to last.
        viewHolder.viewType = item.type;

        if(viewType == 0){
            viewHolder.icon.setImageResource(item.iconRes);
            viewHolder.title.setText(item.title);
            viewHolder.body.setText(item.subtitle);

            // Hidden here so onViewAttachedToWindow can reveal them once the avatar finishes
            // sliding in.
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.title.setVisibility(View.INVISIBLE);
            if(item.color != Color.WHITE)
                viewHolder.title.setTextColor(ColorResolver.resolveColor(item.color));

            viewHolder.body.setVisibility(View.INVISIBLE);
        }

        if(viewType == 1){
            viewHolder.icon.setImageResource(item.iconRes);
            viewHolder.title.setText(item.title);
            // -1 is the int value of Color.WHITE, the field's default, so items built without a
            // colour get black titles; any other value is resolved as a colour resource.
            if(item.color != -1)
                viewHolder.title.setTextColor(ColorResolver.resolveColor(item.color));
            else
                viewHolder.title.setTextColor(ColorResolver.resolveColor(R.color.black));
           viewHolder.body.setText(item.subtitle);
           HtmlUtils.setHtml(viewHolder.body, MiscUtils.toColorHtml(item.subtitle));
            viewHolder.status.setText(item.extraOne);

            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.flowLayout.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
            // Items made by the two-string TutorialItem constructor carry "answer" here, so their
            // words render in the correct-answer style.
            final boolean correctAnswer = "answer".equals(item.extraTwo);

            if("wordlist".equals(item.extraOne)){
                // Clears words from an earlier bind; without it each rebind would append another
                // five words to the same flow.
                viewHolder.wordFlow.flowLayout.removeAllViews();
                viewHolder.wordFlow.flowLayout.invalidate();
                viewHolder.flowLayout.setVisibility(View.VISIBLE);
                viewHolder.wordFlow.addWord(new TutorialWordFlow.WordItem("ballet", "/ˈbæleɪ/", "/ˈbæleɪ{t}/", correctAnswer));
                viewHolder.wordFlow.addWord(new TutorialWordFlow.WordItem("listen", "/ˈlɪsn/", "/ˈlɪs{t}n/",  correctAnswer));
                viewHolder.wordFlow.addWord(new TutorialWordFlow.WordItem("cupboard", "/ˈkʌbəd/", "/ˈkʌ{p}bɔːd/",  correctAnswer));
                viewHolder.wordFlow.addWord(new TutorialWordFlow.WordItem("island", "/ˈaɪlənd/", "/ˈaɪ{s}lənd/",  correctAnswer));
                viewHolder.wordFlow.addWord(new TutorialWordFlow.WordItem("sword", "/sɔːd/", "/s{w}ɔːd/",  correctAnswer));
            }
            // No replay on the last page: with five pages, position 4 hides it while positions 1
            // to 3 show it, provided animate is true.
            if(position == getItemCount() - 1 || !animate){
                viewHolder.replay.setVisibility(View.GONE);
            }else{
                viewHolder.replay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        TutorialViewHolder viewHolder = (TutorialViewHolder) holder;
        final int viewType = viewHolder.getItemViewType();
        // Runs each time the view is attached, so the slide-in replays when the welcome page
        // scrolls back into view.
        if(viewType == 0){
            viewHolder.icon.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInLeft)
                    .duration(500)
                    .onEnd(animator -> {
                        // reveal the texts hidden while binding once the avatar has slid in
                        viewHolder.title.setVisibility(View.VISIBLE);
                        viewHolder.body.setVisibility(View.VISIBLE);
                    }).playOn(viewHolder.icon);
        }else{
            YoYo.with(Techniques.FadeIn)
                    .duration(1200)
                    .playOn(viewHolder.itemView);
        }
    }

    /** Redraws every page after items were added. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public static final class TutorialViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView body, title;
        public TextView status, replay;
        public FlowLayout flowLayout;
        public TutorialWordFlow wordFlow;
        public int viewType = 0;

        public TutorialViewHolder(int type, View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tutoritem_avatar);
            title = itemView.findViewById(R.id.tv_tutoritem_title);
            body = itemView.findViewById(R.id.tv_tutoritem_body);
            if(type == 1){
                status = itemView.findViewById(R.id.btn_tutoritem_status);
                replay = itemView.findViewById(R.id.btn_tutoritem_replay);
                flowLayout = itemView.findViewById(R.id.flow_tutoitem_body);
                // The word flow resolves to this same FlowLayout, so clearing wordFlow.flowLayout
                // clears the view shown here.
                wordFlow = new TutorialWordFlow(flowLayout.getContext(), flowLayout);

                replay.setOnClickListener(v -> TutorialHelper.playScriptAudio(viewType));
            }
        }
    }
}
