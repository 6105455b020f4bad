/*
 * Builds the whole chess window at launch: a camera that starts in a slow idle orbit, a 3D group
 * holding lights, desk, room and board, and a 2D anchor pane holding the HUD, joined in one custom
 * scene. The Board is initialised and handed to BoardView, whose piece and tile views get click
 * handlers that pass the shared board, view, material, model, log and HUD to Game. The HUD's mode
 * buttons end the idle orbit and take the first log snapshot, and its rollback button restores
 * through Log. Window size changes resize the 3D subscene and the HUD together.
 */
package controller;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.scene.Group;
import javafx.scene.SceneAntialiasing;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import model.Board;

import view.BoardView;
import view.Custom3dModel;
import view.CustomCamera;
import view.CustomLight;
import view.CustomMaterial;
import view.CustomScene;
import view.Desk;
import view.HUD;
import view.PieceView;
import view.Room;
import view.TileView;

public class Main extends Application {
    private CustomCamera camera;
    private Group group3d;
    private AnchorPane group2d;
    private CustomScene scene;
    private CustomMaterial material;
    private CustomLight light;
    private Custom3dModel model;
    private Desk desk;
    private Room room;
    private Board board;
    private BoardView boardView;
    private HUD hud;
    private Game game;
    private Log log;

    @Override
    public void start(Stage stage){
        // Main stage
        stage.setTitle("Chess3D - Alex Sample & Jamie Example");

        // Camera
        camera = new CustomCamera(2, 1500, 70);
        // Starts an endless back-and-forth orbit that runs behind the start menu; the Standard and
        // Variant button handlers below pause it.
        camera.startAnimation();

        // Groups
        group3d = new Group();
        group2d = new AnchorPane();

        // Scene
        scene = new CustomScene(group2d, group3d, camera.getCamera(), SceneAntialiasing.BALANCED);

        // Material
        material = new CustomMaterial();

        // Light
        light = new CustomLight();
        light.addAllToScene(group3d);

        // 3D Model
        model = new Custom3dModel();

        // Desk
        desk = new Desk(material);
        desk.addAllToScene(group3d);

        // Room
        room = new Room(material);
        room.addAllToScene(group3d);

        // Board
        board = new Board();
        board.initBoard();

        boardView = new BoardView(model, material, board);
        boardView.addAllToScene(group3d);

        // HUD
        hud = new HUD();
        // Sized once from the stage's current size; the resize listener below keeps it in step
        // afterwards, including when the window is maximized at the end.
        hud.resize(stage.getWidth(), stage.getHeight());
        hud.addAllToScene(group2d);

        // Game
        game = new Game();

        // Log
        log = new Log();


        // Initializing mouse control on the camera
        camera.initMouseControl(scene.get3d());

        // Initializing mouse scroll on the camera
        stage.addEventHandler(ScrollEvent.SCROLL, event -> {
            camera.scrollCamera(event.getDeltaY());
        });

        // Initializing click events on pieces
        for (int n = 0; n<64; n++){
            // Squares are indexed 0 to 63; only squares holding a PieceView at this point get a
            // click handler, because getPiece returns null for the others.
            PieceView piece = boardView.getPiece(n);
            if (piece != null){
                piece.getObj().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> game.clickPiece(piece, board, boardView, material, model, log, hud, group2d));
            }
        }

        // Initializing click events on tiles
        for (int n = 0; n<64; n++){
            // Unlike pieces, every tile index is used without a null check, so all 64 tiles are
            // expected to exist.
            TileView tile = boardView.getTile(n);
            tile.getObj().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> game.clickTile(tile, board, boardView, material, model, log, hud));
        }

        // Initializing window resize
        ChangeListener<Number> resizeWindow = (observable, oldValue, newValue) -> {
            // Both the width and height listeners share this lambda, which reads the stage's
            // current size rather than newValue, so each call sets both dimensions.
            scene.get3d().setHeight(stage.getHeight());
            scene.get3d().setWidth(stage.getWidth());
            hud.resize(stage.getWidth(), stage.getHeight());
        };

        stage.widthProperty().addListener(resizeWindow);
        stage.heightProperty().addListener(resizeWindow);


        hud.getStandard().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            // Choosing a mode hides the menu, pauses the orbit at its middle pose and records the
            // starting position in the log.
            hud.removeMenu(group2d);
            camera.stopAnimation();
            log.save(board, boardView);
        });

        hud.getVariant().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            hud.removeMenu(group2d);
            camera.stopAnimation();
            game.setVariant(true, model, board, boardView);
            // Saved after setVariant, so the logged snapshot is the board as setVariant left it.
            log.save(board, boardView);
        });

        hud.getRollback().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            // Tile colouring is reset before the log restores the earlier state.
            boardView.resetTileColorAll(material);
            log.rollback(board, boardView, material, model, group3d, game, hud, group2d);
        });

        // End and show
        stage.setScene(scene.get2d());
        stage.show();
        // Maximizing after show changes the stage size, which fires the width and height listeners
        // and resizes the 3D view and HUD.
        stage.setMaximized(true);
    }

    public static void main(String[] args) {
        launch();
    }
}
