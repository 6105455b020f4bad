/*
 * Wraps a perspective camera in a group that is rotated instead of the camera, so the view orbits
 * the group's pivot. An optional RotateTransition swings the group about Y for an idle view, and
 * stopAnimation freezes it at its middle and moves the camera closer. Mouse drags change two bound
 * rotation angles, and scrolling changes the camera's Z offset.
 */
package view;

import javafx.animation.RotateTransition;
import javafx.animation.Timeline;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Group;
import javafx.scene.PerspectiveCamera;
import javafx.scene.SubScene;
import javafx.scene.input.MouseEvent;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;
import javafx.util.Duration;

public class CustomCamera {
    private final PerspectiveCamera camera = new PerspectiveCamera(true);
    private final Group group;

    /**
     * Scene position and angles captured on mouse press; drags are measured relative to these.
     */
    private double anchorX, anchorY, anchorAngleX, anchorAngleY;

    private RotateTransition animation;

    private static final double SCROLL_SPEED = 10.0;

    private final DoubleProperty angleX;
    private final DoubleProperty angleY;

    public CustomCamera(int nearClip, int farClip, int fov){
        camera.setFieldOfView(fov);
        // Fixed offset in the transform list; translateZ set later adds to it, so the distance
        // from the pivot is 130 minus translateZ, for example 210 at -80.
        camera.getTransforms().add(new Translate(0, 0, -130));
        camera.setNearClip(nearClip);
        camera.setFarClip(farClip);
        group = new Group(camera);
        group.setTranslateY(20);
        // Starting tilt and turn; they only affect the group once initMouseControl binds them to
        // its rotations.
        angleX = new SimpleDoubleProperty(-25);
        angleY = new SimpleDoubleProperty(8);
    }

    public PerspectiveCamera getCamera(){
        return camera;
    }

    public void startAnimation(){
        camera.setTranslateZ(-80);
        animation = new RotateTransition();
        animation.setDuration(Duration.millis(20000));
        animation.setNode(group);
        animation.setAxis(Rotate.Y_AXIS);
        animation.setFromAngle(-30);
        animation.setToAngle(30);
        animation.setCycleCount(Timeline.INDEFINITE);
        // With auto-reverse and indefinite cycles, the group sweeps from -30 to 30 degrees and
        // back, taking 20 seconds for each direction.
        animation.setAutoReverse(true);
        animation.play();
    }

    /**
     * Requires startAnimation to have run first, because animation is only created there.
     */
    public void stopAnimation(){
        camera.setTranslateZ(-20);
        angleX.set(-45);
        // Ten seconds is half of one sweep, leaving the group halfway between -30 and 30 degrees
        // before it pauses.
        animation.jumpTo(Duration.millis(10000));
        animation.pause();
    }

    public void initMouseControl(SubScene scene){
        Rotate xRotate;
        Rotate yRotate;
        group.getTransforms().addAll(
                yRotate = new Rotate(0, Rotate.Y_AXIS),
                xRotate = new Rotate(0, Rotate.X_AXIS)
        );

        xRotate.angleProperty().bind(angleX);
        yRotate.angleProperty().bind(angleY);

        scene.setOnMousePressed((MouseEvent me) -> {
            anchorX = me.getSceneX();
            anchorY = me.getSceneY();
            anchorAngleX = angleX.get();
            anchorAngleY = angleY.get();
        });
        // The drag tilt is clamped between -90 and -18 degrees; the Y turn has no limit.
        int min = -90;
        int max = -18;
        scene.setOnMouseDragged((MouseEvent me) -> {
            // One pixel of drag is one degree: dragging up 10 px from -45 gives -35, and dragging
            // right 10 px adds 10 to angleY.
            angleX.set(anchorAngleX + (anchorY - me.getSceneY()));
            angleY.set(anchorAngleY - (anchorX - me.getSceneX()));

            if (angleX.get() > max){
                angleX.set(max);
                // Re-anchoring at the limit makes a reversed drag respond at once instead of first
                // undoing the overshoot.
                anchorY = me.getSceneY();
                anchorAngleX = angleX.get();
            }
            if (angleX.get() < min){
                angleX.set(min);
                anchorY = me.getSceneY();
                anchorAngleX = angleX.get();
            }
        });
    }

    public void scrollCamera(double deltaY){
        double z = camera.getTranslateZ();
        // Steps of 10 only while z is below 30 or above -200, so starting from a multiple of 10,
        // translateZ stays within -200 to 30.
        if (deltaY > 0) {
            if (z < 30) {
                camera.setTranslateZ(z + SCROLL_SPEED);
            }
        } else {
            if (z > -200){
               camera.setTranslateZ(z - SCROLL_SPEED);
            }
        }
    }
}
