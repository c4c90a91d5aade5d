package unnamed;

public interface ClickListener {

    /**
     * on click event triggered
     */
    void onClick();
}
