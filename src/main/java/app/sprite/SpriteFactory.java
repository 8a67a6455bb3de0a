/*
 * Static helpers that load a Texture from a file handle and wrap a texture in a TextureSprite
 * sized to the texture's pixel dimensions. Resource handles load through BitmapTextureData, and
 * every other file type goes through a pixmap in the default RGBA8888 format.
 */
package app.sprite;

import adbase.AppUiUtils;
import com.vivo.symeno.entity.shapes.IEShape.BodyType;
import com.vivo.symeno.render.file.Files.FileType;
import com.vivo.oriengine.render.texture.BitmapTextureData;
import com.vivo.oriengine.render.texture.FileTextureData;
import com.vivo.oriengine.render.texture.PixmapHolder;
import com.vivo.oriengine.render.texture.Pixmap.Format;
import com.vivo.oriengine.render.texture.Texture;
import com.vivo.symeno.render.texture.TextureData;
import file.handle.FileHandle;
import physics.draw.ShapeDrawer;

public abstract class SpriteFactory {
    public static final Format defaultFormat = Format.RGBA8888;

    /**
     * 初始化对应的TextureSprite数据
     * */
    public static TexturedShape createSprite(float centerX, float centerY, float angle,
                                             Texture texture, BodyType bodyType, ShapeDrawer drawer){
        // Width and height come from the texture data, so a 64×32 image yields a sprite 64 wide
        // and 32 high.
        float width = ((TextureData) texture.data).getWidth();
        float height = ((TextureData) texture.data).getHeight();
        return new TextureSprite(centerX,centerY,width,height,angle,texture,
                                bodyType,drawer);
    }

    /**
     * Create a texture object for the image resources or file path
     * */
    public static Texture createTextureData(FileHandle file) {
        Texture texture;
        // Only FileType.Resources takes the bitmap path; any other type is decoded through a
        // PixmapHolder in defaultFormat.
        if (file.type == FileType.Resources) {
            AppUiUtils.logDebug("SpriteFactory", "Load in BitmapTextureData");
            texture = new Texture(new BitmapTextureData(file));
        } else {
            AppUiUtils.logDebug("SpriteFactory", "Load in FileTextureData");
            PixmapHolder pixmapHolder = new PixmapHolder(Format.toGdx2DPixmapFormat(defaultFormat), file);
            texture = new Texture(new FileTextureData(file, pixmapHolder, defaultFormat));
        }
        return texture;
    }
}
