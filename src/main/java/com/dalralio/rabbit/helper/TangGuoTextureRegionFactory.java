/*
 * Builds texture regions that leave out a border of padding pixels around an asset image. The
 * whole image goes into the atlas at the requested position, but the region starts padding pixels
 * inside it and is 2*padding smaller on each axis. createFromAsset and createTiledFromAsset wrap
 * the asset in an AssetBitmapTextureAtlasSource. They then pass down to the two padded builders,
 * where the arithmetic is done. A padding of 0 gives the same layout as the plain factory.
 */
package com.dalralio.rabbit.helper;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.ITextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.ITextureAtlasSource;

public class TangGuoTextureRegionFactory extends BitmapTextureAtlasTextureRegionFactory{
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows, int padding) {
		final IBitmapTextureAtlasSource bitmapTextureAtlasSource = new AssetBitmapTextureAtlasSource(pContext, pAssetPath);
		return TangGuoTextureRegionFactory.createTiledFromSource(pBitmapTextureAtlas, bitmapTextureAtlasSource, pTexturePositionX, pTexturePositionY, pTileColumns, pTileRows, padding);
	}
	
	public static TiledTextureRegion createTiledFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pBitmapTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows, int padding) {
		return createTiledFromSourcePadding(pBitmapTextureAtlas, pBitmapTextureAtlasSource, pTexturePositionX, pTexturePositionY, pTileColumns, pTileRows, false, padding);
	}
	
	public static <T extends ITextureAtlasSource> TiledTextureRegion createTiledFromSourcePadding(final ITextureAtlas<T> pTextureAtlas, final T pTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows, final boolean pCreateTextureRegionBuffersManaged, int padding) {
		// Example: position (0,0), padding 1, a 130x66 image, 2 columns and 1 row give a 128x64
		// region at (1,1) with 64x64 tiles.
		final TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(pTextureAtlas, pTexturePositionX + padding, pTexturePositionY + padding, pTextureAtlasSource.getWidth() - padding*2, pTextureAtlasSource.getHeight() - padding*2, pTileColumns, pTileRows);
		// Subtracting the padding again puts the image back at the requested position, so the
		// border pixels sit in the atlas just outside the region.
		pTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, tiledTextureRegion.getTexturePositionX() - padding, tiledTextureRegion.getTexturePositionY() - padding);
		// The tiled chain passes false here, while createFromSource passes true for single
		// regions.
		tiledTextureRegion.setTextureRegionBufferManaged(pCreateTextureRegionBuffersManaged);
		return tiledTextureRegion;
	}
	
	public static <T extends ITextureAtlasSource> TextureRegion createFromSourcePadded(final ITextureAtlas<T> pTextureAtlas, final T pTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY, final boolean pCreateTextureRegionBuffersManaged, int padding) {
		// The same arithmetic without tiles: a 66x66 image at (0,0) with padding 1 gives a 64x64
		// region at (1,1).
		final TextureRegion textureRegion = new TextureRegion(pTextureAtlas, pTexturePositionX + padding, pTexturePositionY + padding, pTextureAtlasSource.getWidth() - padding*2, pTextureAtlasSource.getHeight() - padding*2);
		pTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, textureRegion.getTexturePositionX() - padding, textureRegion.getTexturePositionY() - padding);
		textureRegion.setTextureRegionBufferManaged(pCreateTextureRegionBuffersManaged);
		return textureRegion;
	}
	
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, int padding) {
		final IBitmapTextureAtlasSource textureAtlasSource = new AssetBitmapTextureAtlasSource(pContext, pAssetPath);
		return TangGuoTextureRegionFactory.createFromSource(pBitmapTextureAtlas, textureAtlasSource, pTexturePositionX, pTexturePositionY, padding);
	}
	
	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pBitmapTextureAtlasSource, final int pTexturePositionX, final int pTexturePositionY, int padding) {
		return TangGuoTextureRegionFactory.createFromSourcePadded(pBitmapTextureAtlas, pBitmapTextureAtlasSource, pTexturePositionX, pTexturePositionY, true, padding);
	}
}
