/*
 * View binding for one chat row layout. bind takes the inflated root view and looks up each
 * required child by ID. It returns a ChatRowBinding of typed references, or throws naming the
 * first ID it could not find. The constructor only stores the references, so bind is the path that
 * makes sure none of them is null. The root must be a RelativeLayout and each child must have the
 * type it is cast to, or a ClassCastException is thrown instead. Two containers, likeBox and
 * reportBox, must exist but are not kept as fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import views.ViewFinder;

import com.galvator.galdalia.R;

public final class ChatRowBinding {

    /**
     * The row's root: the same object that was passed to bind, cast to RelativeLayout.
     */
    public final RelativeLayout root;

    public final TextView capital;

    public final ImageView like;

    public final TextView likeNo;

    public final ContentLoadingProgressBar loading;

    public final RelativeLayout mainContent;

    public final TextView name;

    public final RelativeLayout nameBox;

    public final ImageView report;

    public final TextView reportNo;

    public final ImageView share;

    public final TextView sizeInfo;

    public final ImageView stop;

    public final TextView timestamp;

    public final LinearLayout toolbox;

    public final ImageView unpublish;

    public final ImageView viewTool;

    /**
     * Stores the seventeen references as given, with no null checks; only bind checks that each
     * view exists first.
     */
    public ChatRowBinding(RelativeLayout root, TextView capital, ImageView like, TextView likeNo, ContentLoadingProgressBar loading, RelativeLayout mainContent, TextView name, RelativeLayout nameBox, ImageView report, TextView reportNo, ImageView share, TextView sizeInfo, ImageView stop, TextView timestamp, LinearLayout toolbox, ImageView unpublish, ImageView viewTool) {
        this.root = root;
        this.capital = capital;
        this.like = like;
        this.likeNo = likeNo;
        this.loading = loading;
        this.mainContent = mainContent;
        this.name = name;
        this.nameBox = nameBox;
        this.report = report;
        this.reportNo = reportNo;
        this.share = share;
        this.sizeInfo = sizeInfo;
        this.stop = stop;
        this.timestamp = timestamp;
        this.toolbox = toolbox;
        this.unpublish = unpublish;
        this.viewTool = viewTool;
    }

    /**
     * Each lookup runs only if the one before it succeeded, so the nesting stops at the first
     * null. The int capital is set to an ID just before that ID is looked up, so it still holds
     * the missing ID when control falls out to the throw below. For example, if every lookup
     * through R.id.name_box succeeds but R.id.report returns null, capital equals R.id.report and
     * the exception names that resource.
     */
    public static ChatRowBinding bind(View rootView) {
        // Starts at the first ID, so a missing capital view is reported even though no assignment
        // inside the chain has run.
        int capital = R.id.capital;
        TextView capital_tv = (TextView) ViewFinder.findChildView(R.id.capital, rootView);
        if (capital_tv != null) {
            capital = R.id.like;
            ImageView like_iv = (ImageView) ViewFinder.findChildView(R.id.like, rootView);
            if (like_iv != null) {
                capital = R.id.likeBox;
                // likeBox is checked for presence only and never reaches the constructor, so a
                // layout without it still fails to bind.
                LinearLayout likeBox = (LinearLayout) ViewFinder.findChildView(R.id.likeBox, rootView);
                if (likeBox != null) {
                    capital = R.id.likeNo;
                    TextView likeNo_tv = (TextView) ViewFinder.findChildView(R.id.likeNo, rootView);
                    if (likeNo_tv != null) {
                        capital = R.id.loading;
                        ContentLoadingProgressBar loading_prg = (ContentLoadingProgressBar) ViewFinder.findChildView(R.id.loading, rootView);
                        if (loading_prg != null) {
                            capital = R.id.main_content;
                            RelativeLayout mainContent_rl = (RelativeLayout) ViewFinder.findChildView(R.id.main_content, rootView);
                            if (mainContent_rl != null) {
                                capital = R.id.name;
                                TextView name_tv = (TextView) ViewFinder.findChildView(R.id.name, rootView);
                                if (name_tv != null) {
                                    capital = R.id.name_box;
                                    RelativeLayout name_rl = (RelativeLayout) ViewFinder.findChildView(R.id.name_box, rootView);
                                    if (name_rl != null) {
                                        capital = R.id.report;
                                        ImageView report_iv = (ImageView) ViewFinder.findChildView(R.id.report, rootView);
                                        if (report_iv != null) {
                                            capital = R.id.reportBox;
                                            // As with likeBox, reportBox must exist but is not
                                            // stored.
                                            LinearLayout reportBox = (LinearLayout) ViewFinder.findChildView(R.id.reportBox, rootView);
                                            if (reportBox != null) {
                                                capital = R.id.reportNo;
                                                TextView reportNo_tv = (TextView) ViewFinder.findChildView(R.id.reportNo, rootView);
                                                if (reportNo_tv != null) {
                                                    capital = R.id.share;
                                                    ImageView share_iv = (ImageView) ViewFinder.findChildView(R.id.share, rootView);
                                                    if (share_iv != null) {
                                                        capital = R.id.size_info;
                                                        TextView size_tv = (TextView) ViewFinder.findChildView(R.id.size_info, rootView);
                                                        if (size_tv != null) {
                                                            capital = com.galvator.galdalia.R.id.stop;
                                                            ImageView stop_iv = (ImageView) ViewFinder.findChildView(com.galvator.galdalia.R.id.stop, rootView);
                                                            if (stop_iv != null) {
                                                                capital = R.id.timestamp;
                                                                TextView timestamp_tv = (TextView) ViewFinder.findChildView(R.id.timestamp, rootView);
                                                                if (timestamp_tv != null) {
                                                                    capital = R.id.toolbox;
                                                                    LinearLayout toolbox_ll = (LinearLayout) ViewFinder.findChildView(R.id.toolbox, rootView);
                                                                    if (toolbox_ll != null) {
                                                                        capital = R.id.unpublish;
                                                                        ImageView unpublish_iv = (ImageView) ViewFinder.findChildView(R.id.unpublish, rootView);
                                                                        if (unpublish_iv != null) {
                                                                            capital = R.id.viewTool;
                                                                            ImageView viewTool_iv = (ImageView) ViewFinder.findChildView(R.id.viewTool, rootView);
                                                                            if (viewTool_iv != null) {
                                                                                // Reached only when all eighteen lookups returned
                                                                                // non-null; the cast of rootView requires the layout
                                                                                // root to be a RelativeLayout.
                                                                                return new ChatRowBinding((RelativeLayout) rootView, capital_tv, like_iv, likeNo_tv, loading_prg, mainContent_rl, name_tv, name_rl, report_iv, reportNo_tv, share_iv, size_tv, stop_iv, timestamp_tv, toolbox_ll, unpublish_iv, viewTool_iv);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID into its full resource name, so the message reads like
        // package:id/report rather than a raw number.
        String missingId = rootView.getResources().getResourceName(capital);
        // NullPointerException is the chosen failure signal, so a missing layout element shows up
        // at bind time instead of at a later null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
