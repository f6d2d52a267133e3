/*
 * Removes one image path from the comment activity's picPaths and draws the remaining pictures
 * again, reaching the activity through two levels of parent.
 */
package me.zalvidex.tieba;

class RemoveImageRunnable implements Runnable {
    final PicOptionItemClickListener parent;
    private final String largeImageUrl;
    RemoveImageRunnable(PicOptionItemClickListener parent, String largeImageUrl) {
        this .parent = parent;
        this .largeImageUrl = largeImageUrl;
    }

    @Override
    public void run() {
        // remove target image from list
        parent.parent.activity.picPaths .remove(largeImageUrl);
        // Rendering after the removal keeps the shown pictures matching the list.
        parent.parent.activity.renderPics(parent.parent.activity.picPaths);
    }
}
