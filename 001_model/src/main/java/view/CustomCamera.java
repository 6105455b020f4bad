/*
 * Drives a perspective camera placed inside a group that is rotated about its centre. Mouse drags
 * set two angle properties bound to Rotate transforms on the group. Scrolling and the animation
 * methods move the camera along its own Z axis. startAnimation must run before stopAnimation,
 * because stopAnimation uses the RotateTransition that it creates.
 */
package view;

import javafx.animation.Animation;
import javafx.animation.RotateTransition;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Group;
import javafx.scene.PerspectiveCamera;
import javafx.scene.SubScene;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;
import javafx.util.Duration;

public class CustomCamera {
    
    private final PerspectiveCamera camera;
    private final Group group;
    private double anchorX;
    private double anchorY;
    private double anchorAngleX;
    private double anchorAngleY;
    private RotateTransition animation;
    private static final double SCROLL_SPEED = 10;
    private final DoubleProperty angleX;
    private final DoubleProperty angleY;

    public CustomCamera(int nearClip, int farClip, int fov) {
        camera = new PerspectiveCamera(true);
        camera.setFieldOfView(fov);
        // This fixed -130 offset adds to translateZ, which scrollCamera and the animation methods
        // change.
        camera.getTransforms().add(new Translate(0, 0, -130));
        camera.setNearClip(nearClip);
        camera.setFarClip(farClip);
        group = new Group(camera);
        group.setTranslateY(20);
        // Pitch (angleX) and yaw (angleY) in degrees; they take effect only once initMouseControl
        // binds them to transforms.
        angleX = new SimpleDoubleProperty(-25);
        angleY = new SimpleDoubleProperty(8);
    }

    public PerspectiveCamera getCamera() {
        return camera;
    }

    /**
     * The group's own rotate property swings about Y from -30 to 30 degrees over 20 s, reversing
     * forever; this is separate from the mouse Rotate transforms.
     */
    public void startAnimation() {
        camera.setTranslateZ(-80);
        animation = new RotateTransition();
        animation.setDuration(Duration.millis(20000));
        animation.setNode(group);
        animation.setAxis(Rotate.Y_AXIS);
        animation.setFromAngle(-30);
        animation.setToAngle(30);
        animation.setCycleCount(Animation.INDEFINITE);
        animation.setAutoReverse(true);
        animation.play();
    }

    public void stopAnimation() {
        camera.setTranslateZ(-20);
        angleX.set(-45);
        // Jumping to 10 s of a 20 s swing puts it at the midpoint of its path, angle 0, before
        // pausing.
        animation.jumpTo(Duration.millis(10000));
        animation.pause();
    }

    public void initMouseControl(SubScene scene) {
        Rotate xRotate;
        Rotate yRotate;
        group.getTransforms().addAll(
                yRotate = new Rotate(0, Rotate.Y_AXIS),
                xRotate = new Rotate(0, Rotate.X_AXIS));
        xRotate.angleProperty().bind(angleX);
        yRotate.angleProperty().bind(angleY);
        // Anchors make each drag relative to the press, so the view does not jump when a drag
        // starts.
        scene.setOnMousePressed(event -> {
            anchorX = event.getSceneX();
            anchorY = event.getSceneY();
            anchorAngleX = angleX.get();
            anchorAngleY = angleY.get();
        });
        int min = -90;
        int max = -18;
        scene.setOnMouseDragged(event -> {
            // Dragging 10 px up raises pitch by 10 degrees; horizontal drag changes yaw with no
            // limit.
            angleX.set(anchorAngleX + (anchorY - event.getSceneY()));
            angleY.set(anchorAngleY - (anchorX - event.getSceneX()));
            // On clamping, the anchors are reset to the current pointer, so reversing direction
            // responds at once. For example, at -20 a 5 px upward drag gives -15, which is clamped
            // to -18.
            if (angleX.get() > max) {
                angleX.set(max);
                anchorY = event.getSceneY();
                anchorAngleX = angleX.get();
            }
            if (angleX.get() < min) {
                angleX.set(min);
                anchorY = event.getSceneY();
                anchorAngleX = angleX.get();
            }
        });
    }

    /**
     * The limit is checked before the 10-unit step, so Z can end up past it: 25 becomes 35, and
     * -195 becomes -205.
     */
    public void scrollCamera(double deltaY) {
        double z = camera.getTranslateZ();
        if (deltaY > 0) {
            if (z < 30)
                camera.setTranslateZ(z + SCROLL_SPEED);
        } else if (z > -200)
            camera.setTranslateZ(z - SCROLL_SPEED);
    }

}
