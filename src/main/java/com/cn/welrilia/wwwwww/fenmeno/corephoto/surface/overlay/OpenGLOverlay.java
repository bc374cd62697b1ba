/*
 * Draws one overlay by building a fragment shader from a template plus the current operations'
 * GLSL, then painting a full-viewport quad with alpha blending. The work is lazy: setOperations
 * and reload only flip flags. draw then, in order, rebuilds the program, loads the image texture,
 * loads the operation textures, binds them, sets the uniforms and draws. All GL calls happen in
 * draw and release, so those two must run with the GL context current, while the setters only
 * change fields. release returns the overlay to its unbuilt state, so a later draw sets it up
 * again.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLESConstants;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An overlay drawn by a shader program on a full-viewport quad. Its image (imagePath) is loaded
 * on texture unit textureUnit and sampled as inputImageTexture; the operations' GLSL goes in place
 * of OPERATIONS_PLACEHOLDER and their textures on the units of their texture index
 * (inputImageTexture0..7). Texture kind 2 samples an external camera texture set with
 * setTextureId instead of an image. Without an image (no texture loaded) it samples whatever its
 * unit holds, such as a frame buffer's colour texture.
 */
public class OpenGLOverlay extends Overlay {

    public static final int TEXTURE_KIND_IMAGE = 0;
    public static final int TEXTURE_KIND_EXTERNAL = 2;

    /**
     * texel and alpha are read at the same cropped coordinate, and patternTexel keeps the colour
     * from before any operation ran. The output alpha is the image alpha times overlayAlpha, which
     * setUniforms fills from the overlay's alpha.
     */
    private static final String IMAGE_SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float splitV;\n" +
            " float channelR;\n" +
            OpenGLESConstants.COMMON_HEADER +
            OpenGLESConstants.COMMON_VARIABLES +
            "void main() { \n" +
            OpenGLESConstants.COORDINATE_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            " patternTexel = texel;\n" +
            OpenGLESConstants.OPERATIONS_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha * overlayAlpha); \n" +
            "}\n";

    /**
     * Interleaved x, y, s, t (16 bytes per vertex) in triangle-strip order. t runs opposite to y,
     * so t 0 lies on the top edge at y = 1.
     */
    private static final float[] QUAD = {
            // x, y, s, t
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    /**
     * 0 means there is no program; draw then does nothing.
     */
    protected int program;

    protected int textureKind;
    /**
     * Unit of the image texture, and the value given to the inputImageTexture sampler.
     */
    protected int textureUnit;
    /**
     * Cap on how many operations are kept; 4 with the short constructor.
     */
    protected int maxOperations;
    /**
     * The loaded image texture, or the external one when textureKind is 2; 0 while none is loaded.
     */
    protected int textureId;

    /**
     * Never null: it starts empty, and setOperations always stores an array.
     */
    protected IOperation[] operations = new IOperation[0];

    /**
     * Crop of the image: start and size on each axis, as fractions of the image.
     */
    protected float sX, sY, fW = 1f, fH = 1f;

    /**
     * 1 while a colour from setColor is in force and 0 after setOperations; it is sent to the
     * shader as a float.
     */
    protected float isColor;
    protected int patternColor;

    /**
     * Starts true so that the first draw builds the program.
     */
    private boolean programDirty = true;
    private boolean texturesLoaded;
    private boolean operationTexturesLoaded;
    /**
     * Pairs of {unit, texture id}, one for each operation that supplied a bitmap.
     */
    private final List<int[]> operationTextures = new ArrayList<>();
    /**
     * Made once at the first draw; GL vertex arrays need a direct buffer in native byte order.
     */
    private FloatBuffer quadBuffer;

    public OpenGLOverlay(String path, int textureKind, int width, int height) {
        // Image on unit 0, with at most 4 operations.
        this(path, textureKind, width, height, 0, 4);
    }

    public OpenGLOverlay(String path, int textureKind, int width, int height, int textureUnit, int maxOperations) {
        super(path, width, height);
        this.textureKind = textureKind;
        this.textureUnit = textureUnit;
        this.maxOperations = maxOperations;
    }

    /**
     * The fragment shader before the operations are put in. Subclasses give their own.
     */
    protected String getFragmentShader() {
        return IMAGE_SHADER;
    }

    /**
     * A null snippet becomes empty, so buildProgram still emits an empty block for that operation;
     * subclasses may override this to wrap the code.
     */
    protected String getOperationCode(IOperation operation) {
        String code = operation.getShaderCode();
        return code == null ? "" : code;
    }

    /**
     * Keeps at most maxOperations of them, nulls left out; a pattern among them replaces the fill
     * colour. The program and textures are made again at the next draw.
     */
    public void setOperations(IOperation[] newOperations) {
        List<IOperation> list = new ArrayList<>();
        if (newOperations != null) {
            for (IOperation operation : newOperations) {
                // Order is kept and nulls take no slot: with maxOperations 4, {a, null, b, c, d,
                // e} keeps {a, b, c, d}.
                if (operation != null && list.size() < maxOperations) {
                    list.add(operation);
                }
            }
        }
        operations = list.toArray(new IOperation[0]);
        // Resetting isColor drops any colour set earlier by setColor.
        isColor = 0f;
        programDirty = true;
        // The image is reloaded at the next draw as well, not only the operation textures.
        texturesLoaded = false;
        operationTexturesLoaded = false;
    }

    /**
     * A plain fill colour (0xRRGGBB, alpha ignored) for shaders that use patternColor; it wins
     * over a pattern until setOperations is called again.
     */
    public void setColor(int color) {
        // Only the flag and the colour change here; setUniforms sends both at every draw, so no
        // rebuild is needed. For example, 0x336699 reaches the shader as (0.2, 0.4, 0.6).
        patternColor = color;
        isColor = 1f;
    }

    /**
     * The external texture (camera) this overlay samples when its kind is 2.
     */
    public void setTextureId(int textureId) {
        // loadTextures never replaces this id and release never deletes it.
        this.textureId = textureId;
    }

    @Override
    public void reload() {
        // Keeps the program; the next draw loads both the image and the operation textures again.
        texturesLoaded = false;
        operationTexturesLoaded = false;
    }

    private void buildProgram() {
        if (program != 0) {
            // The old program is deleted before a new one takes its place.
            GLES20.glDeleteProgram(program);
        }
        StringBuilder code = new StringBuilder();
        // Operations run in array order, and each sees texel as the one before left it.
        for (IOperation operation : operations) {
            // Each in its own block, so two operations may declare the same local.
            code.append("{\n").append(getOperationCode(operation)).append("}\n");
        }
        // The scale-and-move hook is removed, because this overlay adds no such code.
        String shader = getFragmentShader()
                .replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.IMAGE_COORDINATE_CODE)
                .replace(OpenGLESConstants.SCALE_AND_MOVE_PLACEHOLDER, "")
                .replace(OpenGLESConstants.OPERATIONS_PLACEHOLDER, code.toString());
        program = OpenGLUtils.createProgram(OpenGLESConstants.VERTEX_SHADER, shader);
        // Cleared even when program comes back 0, so draw keeps returning early until
        // setOperations or release marks the program dirty again.
        programDirty = false;
    }

    /**
     * Loads the image (cropped to the overlay's aspect). The operations' textures load apart, at
     * the next draw after they are set, whatever a subclass does here.
     */
    public void loadTextures() {
        // An external texture, or an overlay without a path, loads nothing here but is still
        // marked loaded, so draw does not retry at every frame.
        if (textureKind != TEXTURE_KIND_EXTERNAL && imagePath != null) {
            Bitmap bitmap = AppUtils.loadBitmap(imagePath, (int) width, (int) height);
            if (bitmap != null) {
                // The old texture is deleted only once a new bitmap exists, so a failed load keeps
                // the previous image.
                OpenGLUtils.deleteTexture(textureId);
                computeCrop(bitmap.getWidth(), bitmap.getHeight());
                textureId = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, bitmap);
                bitmap.recycle();
            }
        }
        onTexturesLoaded();
    }

    private void loadOperationTextures() {
        // Textures from a previous operation set are deleted first, so repeated loads do not pile
        // up.
        for (int[] texture : operationTextures) {
            OpenGLUtils.deleteTexture(texture[1]);
        }
        operationTextures.clear();
        for (IOperation operation : operations) {
            Bitmap bitmap = operation.getBitmap();
            String[] paths = operation.getTexturePaths();
            // A supplied bitmap wins; otherwise only the first asset path is used. Operations with
            // neither, such as Effect, get no texture.
            if (bitmap == null && paths != null && paths.length > 0) {
                bitmap = OpenGLUtils.loadAssetBitmap(paths[0]);
            }
            if (bitmap != null) {
                // Unit n is read as inputImageTexture n, because setUniforms points samplers 0..7
                // at units 0..7.
                int unit = operation.getTextureIndex();
                int id = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + unit, bitmap);
                operationTextures.add(new int[]{unit, id});
            }
        }
        operationTexturesLoaded = true;
    }

    protected void onTexturesLoaded() {
        // An override that skips super leaves this flag false, and draw then loads textures at
        // every frame.
        texturesLoaded = true;
    }

    /**
     * Centre crop: the part of a w x h image that has the overlay's aspect.
     */
    protected void computeCrop(float w, float h) {
        sX = 0f;
        sY = 0f;
        fW = 1f;
        fH = 1f;
        // Non-positive sizes leave the full image uncropped.
        if (width <= 0 || height <= 0 || w <= 0 || h <= 0) {
            return;
        }
        float viewRatio = width / height;
        float imageRatio = w / h;
        // Overlay 100 x 100 with a 200 x 100 image: ratio 2 > 1, so fW = 0.5 and sX = 0.25, the
        // middle half across. A 100 x 200 image gives fH = 0.5 and sY = 0.25. Equal ratios take
        // the else branch with fH = 1.
        if (imageRatio > viewRatio) {
            fW = viewRatio / imageRatio;
            sX = (1f - fW) / 2f;
        } else {
            fH = imageRatio / viewRatio;
            sY = (1f - fH) / 2f;
        }
    }

    /**
     * Binds the image and operation textures to their units.
     */
    protected void prepare() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        // The external texture is bound even when its id is 0. A 2D image is bound only once
        // loaded, so without one the unit keeps what it already held, such as a frame buffer's
        // colour texture.
        if (textureKind == TEXTURE_KIND_EXTERNAL) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        } else if (textureId != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }
        // These are bound after the image, so an operation that shares textureUnit replaces the
        // image on that unit.
        for (int[] texture : operationTextures) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texture[0]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[1]);
        }
    }

    protected void setUniforms() {
        // Locations are looked up at every draw. A name the shader lacks gives -1, and GL ignores
        // uniform calls at -1, so templates need not declare all of these.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, modelMatrix, 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), textureUnit);
        for (int i = 0; i < 8; i++) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture" + i), i);
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sX"), sX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sY"), sY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fW"), fW);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fH"), fH);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "isColor"), isColor);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "patternColor"),
                Color.red(patternColor) / 255f, Color.green(patternColor) / 255f, Color.blue(patternColor) / 255f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "overlayAlpha"), alpha);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "splitV"), 1f);
    }

    @Override
    public void draw() {
        // The program must exist before its uniforms and attributes are read, and the textures
        // must load before prepare binds them.
        if (programDirty) {
            buildProgram();
        }
        if (program == 0) {
            return;
        }
        if (!texturesLoaded) {
            loadTextures();
        }
        if (!operationTexturesLoaded) {
            loadOperationTextures();
        }
        // modelMatrix has to be up to date before setUniforms sends it.
        updateModelMatrix();
        GLES20.glUseProgram(program);
        prepare();
        setUniforms();

        if (quadBuffer == null) {
            quadBuffer = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quadBuffer.put(QUAD);
        }
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // Positions start at float 0 and texture coordinates at float 2, both with a 16-byte
        // stride.
        quadBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quadBuffer);
        GLES20.glEnableVertexAttribArray(position);
        quadBuffer.position(2);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 16, quadBuffer);
        GLES20.glEnableVertexAttribArray(coordinate);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard over blending, so overlayAlpha fades the overlay onto what is already drawn
        // beneath it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        afterDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blending is switched off again so that later GL drawing starts unblended.
        GLES20.glDisable(GLES20.GL_BLEND);

        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
    }

    /**
     * Runs once the program, textures and uniforms are set, just before the quad is drawn: a
     * subclass may bind the frame buffer it draws into here (the layered collage's view of its
     * frame buffer binds the screen's, 0).
     */
    protected void afterDraw() {
    }

    @Override
    public void release() {
        // The external texture is left alone by passing 0 in its place.
        OpenGLUtils.deleteTexture(textureKind == TEXTURE_KIND_EXTERNAL ? 0 : textureId);
        for (int[] texture : operationTextures) {
            OpenGLUtils.deleteTexture(texture[1]);
        }
        operationTextures.clear();
        operationTexturesLoaded = false;
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Marks everything as unbuilt, so a draw after release builds the program and loads the
        // textures again.
        programDirty = true;
        texturesLoaded = false;
    }
}
