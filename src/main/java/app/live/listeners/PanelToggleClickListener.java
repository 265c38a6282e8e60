/*
 * Cycles the channel list screen's panels on each click. With the channel panel visible, it hides
 * the panels for a full-size video. With the guide screen visible, it brings the side panels back.
 * Otherwise it hides search and shows either the current channel's banner or the guide screen.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class PanelToggleClickListener implements View.OnClickListener {

    //region Fields

    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public PanelToggleClickListener(final ListChannelLiveActivity activity) {
        this.activity = activity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onClick(View view) {
        if (activity.channelLayout.getVisibility() == View.VISIBLE) {
            activity.channelLayout.setVisibility(View.GONE);
            activity.headerLayout.setVisibility(View.GONE);
            activity.epgLayout.setVisibility(View.GONE);
            // The video layout weight becomes 10 with padding 0 here, and goes back to 6 with
            // padding 3 when the panels return.
            ListChannelLiveActivity.setLayoutWeight(activity.videoLayout, 10f);
            activity.fullContainer.setPadding(0, 0, 0, 0);
            activity.numberInputText.setText("");
        }
        else {
            if (activity.epgScreenLayout.getVisibility() == View.VISIBLE) {
                activity.epgScreenLayout.setVisibility(View.GONE);
                activity.epgScreenListView.setVisibility(View.GONE);
                activity.numberInputText.setText("");
                activity.channelLayout.setVisibility(View.VISIBLE);
                activity.headerLayout.setVisibility(View.VISIBLE);
                activity.epgLayout.setVisibility(View.VISIBLE);
                // Focus goes back to the channel list only after the list is made visible, because
                // a hidden view cannot take focus.
                activity.focusChannelInListView();
                ListChannelLiveActivity.setLayoutWeight(activity.videoLayout, 6f);
                activity.fullContainer.setPadding(3, 3, 3, 3);
                activity.searchListView.setVisibility(View.GONE);
                activity.searchEditText.setVisibility(View.GONE);
                activity.categoriesLayout.setVisibility(View.GONE);
            }
            else {
                activity.searchListView.setVisibility(View.GONE);
                activity.searchEditText.setVisibility(View.GONE);
                activity.categoriesLayout.setVisibility(View.GONE);
                activity.numberInputText.setText("");
                // A playing channel gets its banner; with none, the guide screen is shown.
                if (activity.lastPos != -1 && activity.lastPos < activity.channels.size()) activity.showBannerFooterScreenDelay(activity.channels.get(activity.lastPos));
                else activity.epgScreenLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //endregion
}
