/*
 * Builds the 2D overlay shown over the 3D scene: a menu of two images on a half-transparent black
 * layer, a corner image whose visibility is switched through opacity, and a combo box with four
 * piece names. Callers get the image views through getters, call resize whenever the pane size
 * changes, and add or remove the nodes on an AnchorPane. Each menu image glows while the mouse is
 * over it. A flag tracks the combo box, so it can be added and removed repeatedly without being
 * added twice.
 */
package view;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;
import javafx.scene.effect.Glow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class HUD {

    private Image standard_img;
    private Image variant_img;
    private Image rollback_img;
    private ImageView standard_imgView;
    private ImageView variant_imgView;
    private ImageView rollback_imgView;

    private Rectangle darkener;
    private ComboBox<String> combo;
    /**
     * True only while the combo box is among the pane's children; addCombo and removeCombo check
     * it before touching the pane.
     */
    private boolean comboShowed;

    public HUD() {

        standard_img = new Image("/standard.jpg");
        variant_img = new Image("/variant.jpg");

        standard_imgView = new ImageView(standard_img);
        standard_imgView.setPreserveRatio(true);

        variant_imgView = new ImageView(variant_img);
        variant_imgView.setPreserveRatio(true);

        darkener = new Rectangle();
        darkener.setX(0.0);
        darkener.setY(0.0);
        darkener.setFill(Color.BLACK);
        darkener.setOpacity(0.5);

        Glow glow = new Glow(0.2);
        Glow none = new Glow(0.0);
        standard_imgView.addEventHandler(MouseEvent.MOUSE_ENTERED, event -> {
            standard_imgView.setEffect(glow);
            // Entering the left image also clears the glow on the right one, while entering the
            // right image leaves the left one as it is.
            variant_imgView.setEffect(none);
        });
        standard_imgView.addEventHandler(MouseEvent.MOUSE_EXITED, event -> standard_imgView.setEffect(none));
        variant_imgView.addEventHandler(MouseEvent.MOUSE_ENTERED, event -> variant_imgView.setEffect(glow));
        variant_imgView.addEventHandler(MouseEvent.MOUSE_EXITED, event -> variant_imgView.setEffect(none));


        rollback_img = new Image("/rollback.png");
        rollback_imgView = new ImageView(rollback_img);
        rollback_imgView.setPreserveRatio(true);
        rollback_imgView.setFitWidth(64);
        // The view starts with zero opacity, so it can sit in the scene unseen until rollbackShow
        // is called.
        rollbackHide();

        String[] pieces = {"Queen", "Rook", "Bishop", "Knight"};
        combo = new ComboBox<>(FXCollections.observableArrayList(pieces));
        // Preselecting the first entry means getComboID sees "Queen" until the user picks another
        // piece.
        combo.getSelectionModel().select(0);
        combo.setStyle("-fx-font: 58 arial;");
        combo.setTranslateX(64);
        combo.setTranslateY(64);
        comboShowed = false;

    }

    public void resize(double width, double height){
        final int weight = 2;
        final int total = weight*2+4;
        final int avg = (int)(width+height)/2;

        // With weight 2, total is 8, so each menu image is a quarter of the width: at width 800
        // the left one starts at x 100 and the right one at 500, both 200 wide, with y at
        // height/16.
        standard_imgView.setX(width / total);
        standard_imgView.setY(height / total / 2);
        standard_imgView.setFitWidth(width*weight/total);

        variant_imgView.setX(width / total * (weight+3));
        variant_imgView.setY(height / total / 2);
        variant_imgView.setFitWidth(width*weight/total);

        darkener.setWidth(width);
        darkener.setHeight(height);

        // The cast applies to width+height before the integer halving, so 800 by 600 gives avg
        // 700, and the corner image is 700/12 = 58 wide, placed at x 706 and y 486.
        rollback_imgView.setX(width - 36 - avg/12);
        rollback_imgView.setY(height - 56 - avg/12);
        rollback_imgView.setFitWidth(avg/12);
    }

    public ImageView getStandard() { return standard_imgView; }

    public ImageView getVariant() { return variant_imgView; }

    public ImageView getRollback() { return rollback_imgView; }

    public void rollbackHide() { rollback_imgView.setOpacity(0.0); }

    public void rollbackShow() {  rollback_imgView.setOpacity(1.0); }

    public void removeMenu(AnchorPane group2d) {
        // The corner image stays in the pane when the menu is removed.
        group2d.getChildren().removeAll(darkener, standard_imgView, variant_imgView);
    }

    public void addAllToScene(AnchorPane group2d){
        // Call this once per pane, because a JavaFX children list rejects a node that it already
        // holds.
        group2d.getChildren().addAll(darkener, standard_imgView, variant_imgView, rollback_imgView);
    }

    public void addCombo(AnchorPane group2d){
        if(!comboShowed) {
            group2d.getChildren().add(combo);
            comboShowed = true;
        }
    }

    public void removeCombo(AnchorPane group2d){
        if(comboShowed) {
            group2d.getChildren().remove(combo);
            comboShowed = false;
        }
    }

    /**
     * Maps the selection to its index in the pieces array; the default branch returns 3 for
     * Knight, and a null value would make the string switch throw.
     */
    public int getComboID(){
        String value = combo.getValue();
        int id;
        switch ( value )
        {
            case "Queen"    :    id = 0;
                break;
            case "Rook"     :    id = 1;
                break;
            case "Bishop"  :     id = 2;
                break;
            default        :     id = 3;
                break ;
        }
        return id;
    }
}
