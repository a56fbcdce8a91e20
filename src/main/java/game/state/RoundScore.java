package game.state;

/**
 * One round's score sheet: per seat 1-4 the bid and the tricks taken, per side the points made
 * (seats 1 and 2 stand for the partnerships, every seat in SOLO).
 */
public class RoundScore {
    public final int[] bids;
    public final int[] tricks;
    public final int[] points;

    public RoundScore(int[] bids, int[] tricks, int[] points) {
        this.bids = bids;
        this.tricks = tricks;
        this.points = points;
    }
}
