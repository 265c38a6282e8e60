/*
 * Single callback reporting a downward scroll to the given position.
 */
package com.norlabex.cat.dog.player.activity.epg.epg_mobile;

public interface EpgPagination {

    public void onScrollDown(int position);


}
