/*
 * Holds 1-based board coordinates and maps them to array slots: getID is (y-1)*8 + x-1, so (1,1)
 * is 0 and (8,8) is 63. A static flag shared by every Position makes only the constructor wrap x
 * around the board. set, setX, setY and setByID store values as given.
 */
package model;

public class Position {

    private int x;
    private int y;

    public static final int WHITE_GRAVEYARD = -1;
    public static final int BLACK_GRAVEYARD = -2;

    private static boolean isVariant = false;

    public Position(int x, int y) {
        // In variant mode x wraps into 1 to 8, so 0 becomes 8 and 10 becomes 2. y never wraps, so
        // only the side edges connect.
        if (isVariant) {

            while (x < 1)
                x += 8;

            while (x > 8)
                x -= 8;

        }

        this.x = x;
        this.y = y;
    }

    public int getID() {
        return (y - 1) * 8 + x - 1;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Inverse of getID: id 12 gives x = 4 and y = 1 before the increments, so the result is (5,2).
     */
    public void setByID(final int id) {
        this.x = id % 8;
        this.y = (id - x) / 8;
        this.x++;
        this.y++;
    }

    public void set(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public void setX(final int x) {
        this.x = x;
    }

    public void setY(final int y) {
        this.y = y;
    }

    public boolean isCorrect() {
        return x >= 1 && x <= 8 && y >= 1 && y <= 8;
    }

    /**
     * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is Position.
     */
    public boolean equals(final Position p) {
        return x == p.getX() && y == p.getY();
    }

    public static void setVariant(final boolean isVariant) {
        Position.isVariant = isVariant;
    }
}
