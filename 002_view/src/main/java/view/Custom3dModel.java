/*
 * Loads piece meshes from Wavefront OBJ resources on the classpath and serves them by the integer
 * constants below, which double as array indices. Each file is read line by line: vertex lines are
 * buffered, and face lines become TriangleMesh faces straight away. The buffered vertices are then
 * written as points, with each Y offset by the largest Y seen.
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
    /**
     * Ten slots; get returns null for a slot with no mesh loaded and throws for an index outside 0
     * to 9.
     */
    private final TriangleMesh[] model = new TriangleMesh[10];

    public static final int PAWN = 0;
    public static final int ROOK = 1;
    public static final int KNIGHT = 2;
    public static final int BISHOP = 3;
    public static final int QUEEN = 4;
    public static final int KING = 5;
    public static final int NWAP = 6;
    public static final int MAGICIAN = 7;
    public static final int GIANT = 8;
    public static final int KAMIKAZE = 9;


    public Custom3dModel(){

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

    public TriangleMesh get(int id){

        return model[id];
    }

    private TriangleMesh objImport(String filename){
        TriangleMesh mesh = new TriangleMesh();
        // Adds two (0,0) texture coordinates; every face below references texture index 0.
        mesh.getTexCoords().addAll(0, 0, 0, 0);
        // Placeholder point at index 0, so the 1-based OBJ vertex numbers in face lines can be
        // used directly as point indices.
        mesh.getPoints().addAll(0,0,0);
        float max=0;

        ArrayList<Float> vertexData = new ArrayList<>();
        try (InputStream resource = Custom3dModel.class.getClassLoader().getResourceAsStream(filename)) {

            List<String> lines = new BufferedReader(new InputStreamReader(resource, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());

            for (String line : lines){
                String[] data = line.split(" ");
                if (data[0].equals("v")){
                    // The appended f is accepted by Float.parseFloat as a float suffix.
                    float y = Float.parseFloat(data[2]+"f");
                    if (y>max){
                        max=y;
                    }
                    vertexData.add(Float.parseFloat(data[1]+"f"));
                    vertexData.add(y);
                    vertexData.add(Float.parseFloat(data[3]+"f"));

                }
                else if (data[0].equals("f")) {
                    // Only the first three vertices of each face are used, and only the vertex
                    // number before any slash; texture and normal indices are replaced by texture
                    // index 0.
                    mesh.getFaces().addAll(Integer.parseInt(data[1].split("/")[0]), 0, Integer.parseInt(data[2].split("/")[0]), 0, Integer.parseInt(data[3].split("/")[0]), 0);
                }
            }
        } catch (Exception e){
            System.out.println("Error while importing .obj file");
            e.printStackTrace();
        }

        int n=0;
        for (float vertex : vertexData){
            // n cycles 0, 1, 2 over x, y, z, so only Y is shifted; with max 3, a vertex y of -5
            // becomes -2. Since max starts at 0, a model whose Y values are all negative is not
            // shifted.
            if (n==1){
                mesh.getPoints().addAll(vertex+max);
            }
            else {
                mesh.getPoints().addAll(vertex);
            }
            n = (n+1)%3;
        }
        return mesh;
    }
}
