/**
 * Requires JavaFX controls and FXML, and opens controller to FXML.
 */
module main.mavenchess {
    requires javafx.controls;
    requires javafx.fxml;

    exports controller;
    opens controller to javafx.fxml;
}
