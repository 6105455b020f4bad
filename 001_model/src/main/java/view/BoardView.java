/*
 * Keeps the JavaFX 3D nodes for an 8x8 board: a box per square, a mesh per piece, two graveyard
 * stacks and four border boxes. The constructor builds everything from a model Board. After that,
 * movePiece, killPiece, mutationPiece and refresh keep the pieces array and the node transforms in
 * step with play. The tiles, pieces and graveyard arrays and the two death counters are shared
 * state that every mutator reads and writes. Callers add nodes with addAllToScene and take piece
 * nodes out with visualClean or the graveyard remove methods.
 */
package view;

import javafx.animation.TranslateTransition;
import javafx.scene.Group;
import javafx.scene.shape.Box;
import javafx.scene.shape.DrawMode;
import javafx.scene.shape.MeshView;
import javafx.scene.shape.TriangleMesh;
import javafx.util.Duration;

import model.Bishop;
import model.Board;
import model.Giant;
import model.Kamikaze;
import model.King;
import model.Knight;
import model.Magician;
import model.Nwap;
import model.Piece;
import model.Position;
import model.Queen;
import model.Rook;

public class BoardView {
    
    public static final int BOARD_SIZE = 16;
    /**
     * Square 1 lands at -56 and square 8 at 7*16-56 = 56, so the 16-wide tiles are centred on the
     * origin and span -64 to 64.
     */
    public static final int CENTERED_ORIGIN = -7 * BOARD_SIZE / 2; // -56
    /**
     * Y given to every piece mesh; in JavaFX negative Y points up, above the tile boxes whose top
     * face is at -4.
     */
    public static final int BOARD_HEIGHT = -5;
    public static final int GRAVEYARD_HEIGHT = -1;

    /**
     * Tiles and pieces are indexed by Position.getID(), and the constructor creates one tile per
     * square.
     */
    private final TileView tiles[] = new TileView[64];
    private final PieceView pieces[];
    /**
     * Each counter is both the number of captured pieces of that colour and the next free
     * graveyard index.
     */
    private int black_death_count;
    private int white_death_count;
    /**
     * Graveyards fill from index 0 in capture order and empty from the top like a stack, with room
     * for 16 each.
     */
    private PieceView blackGraveyard[];
    private PieceView whiteGraveyard[];
    private final Box border[];

    /**
     * Tiles must exist before resetTileColorAll, and pieces must be placed first because
     * resetTileColor also resets the targeting of any piece on the square.
     */
    public BoardView(Custom3dModel model, CustomMaterial material, Board board) {
        for (int j = 1; j <= 8; j++)
            for (int i = 1; i <= 8; i++)
                createTile(new Position(i, j));
        pieces = new PieceView[64];
        clean();
        for (int n = 0; n < 64; n++) {
            Piece piece = board.getPiece(n);
            if (piece != null) {
                // The view slot comes from the piece's own position, not from the loop index n.
                createPiece(piece.getPosition(), piece.getColor(), getMeshType(piece), material, model);
            }
        }
        black_death_count = 0;
        white_death_count = 0;
        blackGraveyard = new PieceView[16];
        whiteGraveyard = new PieceView[16];
        resetTileColorAll(material);
        border = new Box[4];
        int all_x[] = { 0, 1, 0, -1 };
        int all_y[] = { 1, 0, -1, 0 };
        for (int n = 0; n < 4; n++) {
            // For n = 0 (x 0, y 1) this is a 136 x 10.4 x 4 box at Z 66, covering 64..68 just
            // outside the tiles; n = 1 turns it along Z at X 66.
            border[n] = new Box(4 + Math.abs(2 * 66 * all_y[n]), BOARD_SIZE * 0.65, 4 + Math.abs(2 * 66 * all_x[n]));
            border[n].setMaterial(material.get(CustomMaterial.WHITE));
            border[n].translateXProperty().set(all_x[n] * 66);
            border[n].translateZProperty().set(all_y[n] * 66);
        }
    }

    public TileView getTile(int id) {
        return tiles[id];
    }

    public Box getTileObj(int id) {
        return tiles[id].getObj();
    }

    public void setTile(TileView tile) {
        tiles[tile.getPosition().getID()] = tile;
    }

    public PieceView getPiece(int id) {
        return pieces[id];
    }

    public MeshView getPieceObj(int id) {
        return pieces[id].getObj();
    }

    public PieceView[] getAllPieces() {
        return pieces;
    }

    public PieceView[] getWhiteGraveyard() {
        return whiteGraveyard;
    }

    public PieceView[] getBlackGraveyard() {
        return blackGraveyard;
    }

    public int getBlack_death_count() {
        return black_death_count;
    }

    public int getWhite_death_count() {
        return white_death_count;
    }

    public void setPiece(PieceView piece) {
        pieces[piece.getPosition().getID()] = piece;
    }

    /**
     * Returns an index into Custom3dModel. Classes are matched exactly, so a subclass or an
     * unlisted class falls back to PAWN.
     */
    public int getMeshType(Piece piece) {
        int type = Custom3dModel.PAWN;
        if (piece.getClass() == Rook.class)
            type = Custom3dModel.ROOK;
        if (piece.getClass() == Knight.class)
            type = Custom3dModel.KNIGHT;
        if (piece.getClass() == Bishop.class)
            type = Custom3dModel.BISHOP;
        if (piece.getClass() == Queen.class)
            type = Custom3dModel.QUEEN;
        if (piece.getClass() == King.class)
            type = Custom3dModel.KING;
        if (piece.getClass() == Nwap.class)
            type = Custom3dModel.NWAP;
        if (piece.getClass() == Magician.class)
            type = Custom3dModel.MAGICIAN;
        if (piece.getClass() == Giant.class)
            type = Custom3dModel.GIANT;
        // Kamikaze is drawn with the knight mesh, not the KAMIKAZE slot.
        if (piece.getClass() == Kamikaze.class)
            type = Custom3dModel.KNIGHT;
        return type;
    }

    private void createTile(Position position) {
        // The tile is 16 x 8 x 16; position (1,1) sits at X -56, Z -56 and (8,8) at 56, 56, with
        // getX mapped to X and getY to Z.
        Box box = new Box(BOARD_SIZE, BOARD_SIZE / 2, BOARD_SIZE);
        box.setTranslateX((position.getX() - 1) * BOARD_SIZE + CENTERED_ORIGIN);
        box.setTranslateZ((position.getY() - 1) * BOARD_SIZE + CENTERED_ORIGIN);
        setTile(new TileView(box, position));
    }

    public void createPiece(Position position, int color, int type, CustomMaterial material, Custom3dModel model) {
        MeshView obj = new MeshView(model.get(type));
        obj.setDrawMode(DrawMode.FILL);
        // WHITE gets the white material and any other value the black one. Only BLACK gets the
        // mirroring below.
        if (color == Piece.WHITE)
            obj.setMaterial(material.get(CustomMaterial.WHITE));
        else
            obj.setMaterial(material.get(CustomMaterial.BLACK));
        int scale = 16;
        obj.setScaleX(scale);
        // Scaling (16,-16,-16) equals a 180-degree turn about X, which puts the imported mesh
        // upright.
        obj.setScaleY(-scale);
        obj.setScaleZ(-scale);
        obj.setTranslateY(BOARD_HEIGHT);
        // Negating X and Z again gives (-16,-16,16), the white pose turned 180 degrees about Y, so
        // black pieces face the other side.
        if (color == Piece.BLACK) {
            obj.setScaleX(-obj.getScaleX());
            obj.setScaleZ(-obj.getScaleZ()); // rotation for black pieces
        }
        // setPiece indexes by the PieceView's position, so updatePiece can find it by the same ID
        // and place it.
        setPiece(new PieceView(obj, position, color));
        updatePiece(position);
    }

    public void updatePiece(Position position) {
        int id = position.getID();
        if (getPiece(id) != null) {
            getPieceObj(id).setTranslateX((position.getX() - 1) * BOARD_SIZE + CENTERED_ORIGIN);
            getPieceObj(id).setTranslateZ((position.getY() - 1) * BOARD_SIZE + CENTERED_ORIGIN);
        }
    }

    /**
     * Tweens over 300 ms from wherever the node is now to the centre of the square, so it must run
     * after the pieces array already holds the piece at its arrival ID.
     */
    private void updatePieceWithAnimation(Position position) {
        int id = position.getID();
        MeshView obj = getPieceObj(id);
        if (getPiece(id) != null) {
            TranslateTransition animation = new TranslateTransition();
            animation.setDuration(Duration.millis(300));
            animation.setNode(obj);
            animation.setFromX(obj.getTranslateX());
            animation.setFromZ(obj.getTranslateZ());
            animation.setToX((position.getX() - 1) * BOARD_SIZE + CENTERED_ORIGIN);
            animation.setToZ((position.getY() - 1) * BOARD_SIZE + CENTERED_ORIGIN);
            animation.play();
        }
    }

    /**
     * X holds the side marker set by killPiece (WHITE_GRAVEYARD or BLACK_GRAVEYARD). Y is the
     * 1-based slot, spaced 0.65*16 = 10.4 apart. Example: white slot 1 lands at X -88, Z 10.4-80 =
     * -69.6.
     */
    private void updateGraveyardPiece(PieceView piece) {
        int x = piece.getPosition().getX();
        int y = piece.getPosition().getY();
        if (x == Position.WHITE_GRAVEYARD) {
            piece.getObj().setTranslateX(-5 * BOARD_SIZE - BOARD_SIZE / 2);
            piece.getObj().setTranslateZ(y * BOARD_SIZE * 0.65f - 5 * BOARD_SIZE);
        } else {
            // Black slots mirror white: slot 1 lands at X 88, Z -10.4+80 = 69.6, and each later
            // slot moves 10.4 toward -Z.
            piece.getObj().setTranslateX(5 * BOARD_SIZE + BOARD_SIZE / 2);
            piece.getObj().setTranslateZ(-y * BOARD_SIZE * 0.65f + 5 * BOARD_SIZE);
        }
        piece.getObj().setTranslateY(GRAVEYARD_HEIGHT);
    }

    /**
     * Needs at least one white capture: the counter is decremented first to reach the last used
     * index, and with a count of zero the access at -1 throws.
     */
    public void whiteGraveyardRemoveOne(Group group) {
        white_death_count--;
        group.getChildren().remove(whiteGraveyard[white_death_count].getObj());
        whiteGraveyard[white_death_count] = null;
    }

    public void blackGraveyardRemoveOne(Group group) {
        black_death_count--;
        group.getChildren().remove(blackGraveyard[black_death_count].getObj());
        blackGraveyard[black_death_count] = null;
    }

    public void resetTileColorAll(CustomMaterial material) {
        for (int j = 1; j <= 8; j++)
            for (int i = 1; i <= 8; i++) {
                resetTileColor(material, new Position(i, j));
            }
    }

    /**
     * Squares with an even x+y sum get BLACK_TILE, e.g. (1,1); (2,1) gets WHITE_TILE.
     */
    public void resetTileColor(CustomMaterial material, Position p) {
        int i = p.getX();
        int j = p.getY();
        int n = p.getID();
        if ((i + j) % 2 == 0)
            getTileObj(n).setMaterial(material.get(CustomMaterial.BLACK_TILE));
        else
            getTileObj(n).setMaterial(material.get(CustomMaterial.WHITE_TILE));
        getTile(n).setState(TileView.NORMAL);
        if (getPiece(n) != null)
            getPiece(n).resetTargeted(material);
    }

    public void setColor(CustomMaterial material, Position position, int type) {
        int id = position.getID();
        getTileObj(id).setMaterial(material.get(type));
        // Any material without a highlight case resets the state to NORMAL but still shows that
        // material.
        switch (type) {
            case CustomMaterial.ATTACK_TILE:
                getTile(id).setState(TileView.ATTACK);
                break;
            case CustomMaterial.MOVABLE_TILE:
                getTile(id).setState(TileView.MOVABLE);
                break;
            case CustomMaterial.SPECIAL_TILE:
                getTile(id).setState(TileView.SPECIAL);
                break;
            case CustomMaterial.SELECTED_TILE:
                getTile(id).setState(TileView.SELECTED);
                break;
            case CustomMaterial.EXPLOSION_TILE:
                getTile(id).setState(TileView.EXPLOSION);
                break;
            default:
                getTile(id).setState(TileView.NORMAL);
                break;
        }
    }

    /**
     * setPosition must precede setPiece, which stores under the new ID; an entry already at
     * arrival is overwritten while its node stays in the group.
     */
    public void movePiece(Position origin, Position arrival) {
        PieceView piece = getPiece(origin.getID());
        piece.setPosition(arrival);
        setPiece(piece);
        pieces[origin.getID()] = null;
        updatePieceWithAnimation(arrival);
    }

    /**
     * The piece node stays in the scene and is only moved beside the board; its pieces slot is
     * cleared last.
     */
    public void killPiece(Position p) {
        PieceView piece = getPiece(p.getID());
        if (piece.getColor() == Piece.WHITE) {
            whiteGraveyard[white_death_count] = piece;
            white_death_count++;
            // The counter is raised first, so the slot is 1-based: the third white capture goes to
            // whiteGraveyard[2] with Y 3, placed at Z 3*10.4-80 = -48.8.
            piece.setPosition(new Position(1, white_death_count));
            piece.getPosition().setX(Position.WHITE_GRAVEYARD);
        } else {
            blackGraveyard[black_death_count] = piece;
            black_death_count++;
            piece.setPosition(new Position(1, black_death_count));
            piece.getPosition().setX(Position.BLACK_GRAVEYARD);
        }
        updateGraveyardPiece(piece);
        pieces[p.getID()] = null;
    }

    /**
     * Only the mesh changes; material, scale and rotation stay as createPiece set them.
     */
    public void mutationPiece(Custom3dModel model, Position selected, int type) {
        MeshView obj = getPieceObj(selected.getID());
        obj.setMesh(model.get(type));
    }

    /**
     * Tiles, then borders, then pieces; tiles left null are skipped.
     */
    public void addAllToScene(Group group) {
        for (int n = 0; n < 64; n++)
            if (getTile(n) != null)
                group.getChildren().add(getTileObj(n));
        for (int n = 0; n < 4; n++)
            group.getChildren().add(border[n]);
        addPiecesOnlyToScene(group);
    }

    /**
     * Only pieces still on the board are added; graveyard nodes are not part of this array.
     */
    public void addPiecesOnlyToScene(Group group) {
        for (int n = 0; n < 64; n++)
            if (getPiece(n) != null)
                group.getChildren().add(getPieceObj(n));
    }

    /**
     * Assumes the view holds a piece at every ID where the board has one; getPieceObj on an empty
     * slot throws.
     */
    public void refresh(Board b, Custom3dModel model) {
        for (int j = 1; j <= 8; j++)
            for (int i = 1; i <= 8; i++) {
                Position p = new Position(i, j);
                Piece piece = b.getPiece(p);
                if (piece != null) {
                    MeshView obj = getPieceObj(p.getID());
                    TriangleMesh newMesh = model.get(getMeshType(piece));
                    obj.setMesh(newMesh);
                }
            }
    }

    /**
     * Graveyard nodes, counters and tiles are left as they are.
     */
    public void visualClean(Group group) {
        for (int n = 0; n < 64; n++) {
            PieceView piece = getPiece(n);
            if (piece != null)
                group.getChildren().remove(piece.getObj());
        }
        clean();
    }

    private void clean() {
        for (int n = 0; n < 64; n++)
            pieces[n] = null;
    }

}
