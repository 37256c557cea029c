package com.zentatec.ngx.map;

import java.util.Arrays;

/**
 * Specifies the textual representation of an annotation
 *
 */
public class SKAnnotationText {

	/**
	 * Colour arrays hold four floats in 0..1, e.g. {0, 0, 0, 1} is opaque black text and {1, 1, 1,
	 * 1} an opaque white outline.
	 */
	private String text = "";
	private float textColor[] = {0, 0, 0, 1};
	private float outlineColor[] = {1, 1, 1, 1};
	/**
	 * The texture size has no setter here, so it stays 32 by 32 for every instance.
	 */
	private int textureWidth = 32;
	private int textureHeight = 32;
	private int offsetFromImageCenter;

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the textColor
	 */
	public float[] getTextColor() {
		return textColor;
	}

	/**
	 * @param textColor
	 *            the textColor to set
	 */
	public void setTextColor(float[] textColor) {
		// The array is kept by reference; later edits to it by the caller change this text's
		// colour.
		this.textColor = textColor;
	}

	/**
	 * @return the outlineColor
	 */
	public float[] getOutlineColor() {
		return outlineColor;
	}

	/**
	 * @param outlineColor
	 *            the outlineColor to set
	 */
	public void setOutlineColor(float[] outlineColor) {
		this.outlineColor = outlineColor;
	}

	/**
	 * @return the offsetFromImageCenter
	 */
	public int getOffsetFromImageCenter() {
		return offsetFromImageCenter;
	}

	/**
	 * @param offsetFromImageCenter
	 *            the offsetFromImageCenter to set
	 */
	public void setOffsetFromImageCenter(int offsetFromImageCenter) {
		this.offsetFromImageCenter = offsetFromImageCenter;
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SKAnnotationText [text=");
		builder.append(text);
		builder.append(", textColor=");
		builder.append(Arrays.toString(textColor));
		builder.append(", outlineColor=");
		builder.append(Arrays.toString(outlineColor));
		builder.append(", textureId=");
		// A fixed 0 is printed for textureId because this class holds no texture id field.
		builder.append(0);
		builder.append(", textureWidth=");
		builder.append(textureWidth);
		builder.append(", textureHeight=");
		builder.append(textureHeight);
		builder.append(", offsetFromImageCenter=");
		builder.append(offsetFromImageCenter);
		builder.append("]");
		return builder.toString();
	}

}
