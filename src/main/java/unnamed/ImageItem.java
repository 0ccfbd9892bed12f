package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Icon style.
 */
public class ImageItem extends Item {
	public IconStyle data;

	/**
	 * Layout: the ints pen colour, fill colour, anchor, mode, width, height, opacity, then the PNG length and its
	 * bytes; a length of 0 gives no image.
	 */
	public int parse(byte[] bytes, int offset, int length) {
		data = new IconStyle();
		data.penColor = ByteReader.readInt(bytes, offset);
		data.fillColor = ByteReader.readInt(bytes, offset + 4);
		data.anchor = ByteReader.readInt(bytes, offset + 8);
		data.mode = (byte) ByteReader.readInt(bytes, offset + 12);
		data.width = ByteReader.readInt(bytes, offset + 16);
		data.height = ByteReader.readInt(bytes, offset + 20);
		data.opacity = ByteReader.readInt(bytes, offset + 24);
		int imageLength = ByteReader.readInt(bytes, offset + 28);
		if (imageLength > 0) {
			data.image = Image.createImage(bytes, offset + 32, imageLength);
		}
		return 32 + imageLength;
	}
}
