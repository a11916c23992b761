/*
 * A small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written from the
 * app's calls: the list asks its creator to fill each row's menu.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
