package branobex.chart;

/**
 * One slice of a {@link PieGraph}: its colour and its value, whose share of the sum of all values
 * gives the slice's sweep.
 */
public class PieSlice {
    private int color;
    private float value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
