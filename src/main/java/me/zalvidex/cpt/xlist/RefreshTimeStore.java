package me.zalvidex.cpt.xlist;

/**
 * Holds a refresh time in seconds. RefreshTask treats values of 0 or less as "no time stored".
 */
public interface RefreshTimeStore {
    int getRefreshTime();

    void setRefreshTime(int time);
}
