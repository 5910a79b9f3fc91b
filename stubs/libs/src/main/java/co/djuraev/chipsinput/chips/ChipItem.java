// Stand-in for the chips input library (co.djuraev.chipsinput, not served): one tag offered or entered as a chip.
package co.djuraev.chipsinput.chips;

public class ChipItem {

    private final String title;

    public ChipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The text that goes into the field when the suggestion is picked. */
    @Override
    public String toString() {
        return title;
    }
}
