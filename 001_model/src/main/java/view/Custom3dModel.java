/*
 * Loads the piece meshes from classpath OBJ resources into an array of TriangleMesh indexed by the
 * public type constants. The parser reads only vertex ("v") and face ("f") lines and gives every
 * face the same dummy texture coordinate. Vertex Y values are shifted by the largest Y in the file
 * before being stored.
 */
package view;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.shape.TriangleMesh;

public class Custom3dModel {

    private final TriangleMesh model[];
    public static final int PAWN = 0;
    public static final int ROOK = 1;
    public static final int KNIGHT = 2;
    public static final int BISHOP = 3;
    public static final int QUEEN = 4;
    public static final int KING = 5;
    public static final int NWAP = 6;
    public static final int MAGICIAN = 7;
    public static final int GIANT = 8;
    /**
     * No mesh is loaded for this index, so get(KAMIKAZE) returns null.
     */
    public static final int KAMIKAZE = 9;

    public Custom3dModel() {
        model = new TriangleMesh[10];
        model[PAWN] = objImport("pawn.obj");
        model[ROOK] = objImport("rook.obj");
        model[KNIGHT] = objImport("knight.obj");
        model[BISHOP] = objImport("bishop.obj");
        model[QUEEN] = objImport("queen.obj");
        model[KING] = objImport("king.obj");
        model[NWAP] = objImport("nwap.obj");
        model[MAGICIAN] = objImport("magician.obj");
        model[GIANT] = objImport("giant.obj");
    }

    public TriangleMesh get(int n) {
        return model[n];
    }

    private TriangleMesh objImport(String filename) {
        TriangleMesh mesh = new TriangleMesh();
        // Two dummy texture coordinates let every face use index 0, and a dummy point at the
        // origin makes the 1-based OBJ vertex numbers index the points list directly.
        mesh.getTexCoords().addAll(0.0f, 0.0f, 0.0f, 0.0f);
        mesh.getPoints().addAll(0.0f, 0.0f, 0.0f);
        float max = 0.0f;
        ArrayList<Float> vertexData = new ArrayList<>();
        try (InputStream resource = Custom3dModel.class.getClassLoader().getResourceAsStream(filename);) {
            List<String> lines = new BufferedReader(
                    new InputStreamReader(resource, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
            for (String line : lines) {
                // Fields are split on single spaces; only the vertex number before the first "/"
                // of each face corner is kept, and only three corners are read, so faces must be
                // triangles.
                String data[] = line.split(" ");
                if (data[0].equals("v")) {
                    float y = Float.parseFloat(data[2] + "f");
                    // max starts at 0, so a mesh whose Y values are all negative is not shifted.
                    if (y > max)
                        max = y;
                    vertexData.add(Float.parseFloat(data[1] + "f"));
                    vertexData.add(y);
                    vertexData.add(Float.parseFloat(data[3] + "f"));
                } else if (data[0].equals("f"))
                    mesh.getFaces().addAll(
                            Integer.parseInt(data[1].split("/")[0]),
                            0,
                            Integer.parseInt(data[2].split("/")[0]),
                            0,
                            Integer.parseInt(data[3].split("/")[0]),
                            0);
            }
        } catch (Exception e) {
            // Any failure, including a missing resource, is only logged; the mesh keeps whatever
            // points and faces were read before it.
            System.out.println("Error while importing .obj file");
            e.printStackTrace();
        }
        // n cycles 0, 1, 2 over x, y, z, so only every Y is shifted: with max 2, a vertex Y of 0
        // becomes 2.
        int n = 0;
        for (float vertex : vertexData) {
            if (n == 1)
                mesh.getPoints().addAll(vertex + max); // fixing y coordinates, + because the model is upside down
            else
                mesh.getPoints().addAll(vertex);
            n = (n + 1) % 3;
        }
        return mesh;
    }

}
