/*
 * Tag attached to a picture view so the long-press handler can recover that picture's index; it
 * also carries the activity and a picture list.
 */
package me.zalvidex.footprint;

import java.util.ArrayList;

class FootprintPicTag {

    final FootprintAddMoreActivity activity;

    /**
     * Index into the activity's image paths, read by the long-press listener.
     */
    int position;
    ArrayList<String> pictures;



    public FootprintPicTag(FootprintAddMoreActivity activity, int position, ArrayList<String> pictures){
        this.activity = activity;
        this.position = position;
        this.pictures = pictures;
    }
}
