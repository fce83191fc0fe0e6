package app.stat.sdk.ipc;

/**
 * The value slots a caller can set through IStatService.setSlotValue, addressed by index.
 */
public enum Slot {
    SLOT_0, SLOT_1, SLOT_2, SLOT_3;

    /**
     * The slot at that index; an index outside 0..3 gives null, and StatCore drops its value.
     */
    public static Slot forIndex(int index) {
        Slot[] all = values();
        return index >= 0 && index < all.length ? all[index] : null;
    }
}
