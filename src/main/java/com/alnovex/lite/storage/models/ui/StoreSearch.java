package com.alnovex.lite.storage.models.ui;

/**
 * A row of the store and charity project lists: a room of type 1, or a header (0) or loading
 * row (2) without one.
 */
public class StoreSearch {
    private Room room;
    private int type;

    public StoreSearch(int type) {
        this.type = type;
    }

    public StoreSearch(Room room, int type) {
        this.room = room;
        this.type = type;
    }

    public Room getRoom() {
        return room;
    }

    public int getType() {
        return type;
    }
}
