/*
 * Decides whether to offer free hints and whether the offer leads to a video or to an offer list,
 * then shows the matching dialog. The number of declined offers is kept in shared preferences
 * under "hints"/"proposalRefused". Accepting an offer resets that count to 0, and declining
 * increments it. Once the count reaches 3, offers appear only with a percentage read through
 * ContainerUtils. The video path is chosen when the video helper has a ready network, always if
 * its eCPM is at least 4 and otherwise with a second configurable percentage.
 */
package zozo.android.kelimeoyunu;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.common.utils.StdRandom;

public class FreeCoinsProposal {

    protected static final String TAG = "FreeHintsProposal";

    private static final String title = "Ücretsiz ipuçları";
    private static final String msgOfferwal = "Ücretsiz ipuçlarını elde etmek için ücretsiz oyunu indir ve çalıştır";
    private static final String msgVideo = "ücretsiz ipucu için kısa videoyu izle";
    private final AppObject appObject;
    private final VideoAdHelper videoAdHelper;
    private final Context ctx;
    FragmentActivity act;

    FreeCoinsProposal(FragmentActivity act, AppObject appObject) {
        this.appObject = appObject;
        videoAdHelper = appObject.videoAdHelper;
        this.act = act;
        ctx = act.getApplicationContext();
    }

    public boolean toShowOffer() {

        // get value from shared preferences:
        int propseRefuseCount = SharedPrefUtils.getIntValue(ctx,
                "hints", "proposalRefused");
        Log.i(TAG, "propseRefuseCount:" + propseRefuseCount);
        boolean showProposal = true;
        // Counts of 0 to 2 always show the offer. At 3 or more, a Bernoulli draw with the
        // configured percentage decides, 50 by default.
        if (propseRefuseCount >= 3) {
            int refuserProb = 50;// show for 50%
            refuserProb = ContainerUtils.getInt("OFFER_REFUSER_PROP",
                    refuserProb);
            showProposal = StdRandom.bernoulliPercentage(refuserProb);
        }
        return showProposal;
    }

    public boolean toShowVideo() {
        // With no ready video network the offer list is used instead.
        if (videoAdHelper.getReadyNetwork() == null) {
            return false;
        }
        // Networks with an eCPM of 4 or more always get the video. Below 4, the video is chosen
        // with the "VUNGLE_OFFER_PROB" percentage, 70 by default.
        if (videoAdHelper.getReadyNetwork().getEcpm() < 4) {
            int vungleProb = 70;
            vungleProb = ContainerUtils.getInt("VUNGLE_OFFER_PROB",
                    vungleProb);
            return StdRandom.bernoulliPercentage(vungleProb);
        }
        return true;
    }

    /**
     * Returns true when a dialog was shown and false when the refusal gate suppressed the offer.
     */
    public boolean suggestFreeCoins() {
        if (!toShowOffer()) {
            return false;
        }
        if (toShowVideo()) {
            showVideo();
        } else {
            showOfferwall();
        }
        return true;
    }

    private void showVideo() {
        final DialogFreeCoinsProposal proposeDialog = new DialogFreeCoinsProposal();
        proposeDialog.setCancelable(false);
        proposeDialog.show(act.getSupportFragmentManager(), "HelpDialog");
        proposeDialog.setTitle(title);
        proposeDialog.setCancelable(false);
        proposeDialog.setMessage(msgVideo);
        proposeDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proposeDialog.getDialog().dismiss();
                videoAdHelper.showVideo(true);
                // Accepting resets the refusal streak, so the next offers are shown
                // unconditionally again.
                SharedPrefUtils.setIntValue(act.getApplicationContext(),
                        "hints",
                        "proposalRefused", 0);
            }
        });
        proposeDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against the dialog's underlying Dialog being absent before dismissing it.
                if (proposeDialog != null && proposeDialog.getDialog() != null) {
                    proposeDialog.getDialog().dismiss();
                }
                // Each decline raises the count, and the third decline activates the probability
                // gate in toShowOffer.
                SharedPrefUtils.incIntValue(act.getApplicationContext(),
                        "hints",
                        "proposalRefused");
            }
        });

    }

    private void showOfferwall() {
        final DialogFreeCoinsProposal proposeDialog = new DialogFreeCoinsProposal();
        proposeDialog.setCancelable(false);
        proposeDialog.show(act.getSupportFragmentManager(), "HelpDialog");
        proposeDialog.setTitle(title);
        proposeDialog.setCancelable(false);
        proposeDialog.setMessage(msgOfferwal);
        proposeDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proposeDialog.getDialog().dismiss();
                // Unlike showVideo, accepting here opens the sponsor's offer list for the
                // activity.
                appObject.sponsorManager.showOffers(act);
                SharedPrefUtils.setIntValue(act.getApplicationContext(),
                        "hints",
                        "proposalRefused", 0);
            }
        });
        proposeDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (proposeDialog != null && proposeDialog.getDialog() != null) {
                    proposeDialog.getDialog().dismiss();
                }
                SharedPrefUtils.incIntValue(act.getApplicationContext(),
                        "hints",
                        "proposalRefused");
            }
        });

    }

}
