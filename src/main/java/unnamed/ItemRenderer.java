/*
 * Decodes one binary block into a header and up to 18 items, then draws the item that matches a
 * layer's slot. parseEntries fills the shared state: header, and either singleItem or the 18-entry
 * itemSlots table. It must run before any render call, because getItemAt reads header.multiple and
 * the matching storage. renderItem handles one event and goes through renderWithState.
 * renderLayerItems walks segments from an iterator and goes through renderWithCursor. Both pair
 * the item with a StyledItem for the same slot, taken from a second renderer.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class ItemRenderer {
	/**
	 * Provides the painter used for plain image drawing in mode 1.
	 */
	ScreenHost host;
	/**
	 * The type field selects both the item subclass built by parseEntries and the drawing branch
	 * in both render methods.
	 */
	ItemHeader header;
	/**
	 * Filled only when the parsed count is not 1.
	 */
	Item[] itemSlots;
	Item singleItem;

	public ItemRenderer(ScreenHost host) {
		this.host = host;
		header = new ItemHeader();
	}

	/**
	 * Returns the number of bytes consumed, or 0 for null or empty data or an out-of-range count.
	 * On those early exits the state from the previous parse is left in place. Byte layout: id and
	 * type at the start, then the count at byte 140, then the items, then an 18-int slot table.
	 */
	int parseEntries(byte[] data, int offset, int length) {
		if (null == data)
			return 0;

		if (0 == length)
			return 0;

		int pos = offset;
		header.id = ByteReader.readInt(data, pos);
		header.type = (byte)ByteReader.readInt(data, pos + 4);

		// the header block before the item count is 140 bytes long
		pos += 140;

		int count = ByteReader.readInt(data, pos); pos += 4;
		Item[] items = new Item[18];
		// The count must fit the 18-entry items array, so only counts from 0 to 18 are accepted.
		if (count < 0 || count > items.length)
			return 0;
		for (int i = 0; i < count; i++) {
			// Each item may parse at most the bytes left in the block. For example, with offset 0,
			// length 500 and pos 144, size is 356.
			int size = length - pos + offset;
			switch (header.type) {
				case 2:
					TextItem text = new TextItem();
					pos += text.parse(data, pos, size);
					items[i] = text;
					break;

				case 3:
					ShapeItem shape = new ShapeItem();
					pos += shape.parse(data, pos, size);
					items[i] = shape;
					break;

				case 4:
					StyledItem styled = new StyledItem();
					pos += styled.parse(data, pos, size);
					// Header ids in this fixed set get the primary style and all others get the
					// secondary one, so the style depends on the block rather than on the item
					// bytes.
					if ((header.id >= 400010 && header.id <= 400017) ||
						header.id == 400001 ||
						header.id == 400002 ||
						header.id == 400039) {
						styled.style.styleId = StyleSet.STYLE_PRIMARY;
					} else {
						styled.style.styleId = StyleSet.STYLE_SECONDARY;
					}
					items[i] = styled;
					break;

				case 1:
					ImageItem image = new ImageItem();
					pos += image.parse(data, pos, size);
					items[i] = image;
					break;

				// An unknown type leaves the entry null and does not advance pos.
				default:
					break;
			}
		}

		// A count of 0 takes the slot-table branch, not this one.
		if (count == 1) {
			header.multiple = false;
			singleItem = items[0];
		} else {
			// item index per slot, -1 for an empty slot
			int[] positions = new int[18];
			for (int slot = 0; slot < 18; slot++) {
				positions[slot] = ByteReader.readInt(data, pos + slot * 4);
			}

			header.multiple = true;
			itemSlots = new Item[18];
			for (int slot = 0; slot < 18; slot++) {
				// An index outside 0..17 leaves the slot empty. An index at or above count also
				// yields null, because those items entries were never set.
				if (positions[slot] < 0 || positions[slot] >= items.length) {
					itemSlots[slot] = null;
				} else {
					itemSlots[slot] = items[positions[slot]];
				}
			}
		}

		// Both branches count the 72-byte slot table in the result. The total is 140 + 4 + item
		// bytes + 72.
		pos += 18 * 4;
		return pos - offset;
	}

	/**
	 * The style renderer's entry for the same slot is cast to StyledItem, so that renderer must
	 * hold type-4 items. The call returns without drawing when layer or viewport is null.
	 */
	public void renderItem(RenderContext rc, Layer layer, Painter painter,
						   Viewport viewport, ItemRenderer styleRenderer, Event event) {
		if (layer == null || viewport == null) return;

		int slot = layer.getIndex();
		Item item = getItemAt(slot);
		StyledItem styledItem = null;
		if (styleRenderer != null) {
			styledItem = (StyledItem) styleRenderer.getItemAt(slot);
		}
		renderWithState(rc, layer, painter, item, styledItem, viewport, event);
	}

	/**
	 * Mirrors renderItem, but draws every matching segment from the iterator instead of a single
	 * event position.
	 */
	public void renderLayerItems(Layer layer, Painter painter, ItemCursor cursor,
								 ItemRenderer styleRenderer, ItemIterator iterator) {
		if (layer == null || cursor == null) return;

		int slot = layer.getIndex();
		Item item = getItemAt(slot);
		StyledItem style = null;
		if (styleRenderer != null) {
			style = (StyledItem) styleRenderer.getItemAt(slot);
		}
		renderWithCursor(layer, painter, item, style, cursor, iterator);
	}

	void renderWithState(RenderContext rc, Layer layer, Painter painter,
						 Item item, StyledItem style, Viewport viewport, Event event) {
		Graphics2 graphics = layer.getGraphics();
		Transform transform = layer.getTransform();
		Rect clip = layer.getClip();
		Font font = layer.getFont();
		Painter activePainter = null;

		// Spacing is fixed at -1 on this path, while renderWithCursor takes it from the style.
		int spacing = -1;
		byte charSize = 0;
		short flags = 0;

		boolean interactive = viewport.interactive;
		boolean highlighted = rc.isHighlighted();
		boolean focused = rc.isFocused();

		// A style enables the painter. Its size and flags are used only for interactive viewports,
		// so otherwise charSize and flags stay 0.
		if (style != null) {
			activePainter = painter;
			if (interactive) {
				charSize = style.style.styleId;
				flags = style.style.styleFlags;
			}
		}

		switch (header.type) {
			case 2: {
				// Text drawing needs a type-1 event, which is cast to TextInput.
				if (event.getType() != 1) return;
				TextInput textInput = (TextInput) event;
				TextItem txtItem = (TextItem) item;
				Position[] positions = textInput.positions;

				if (textInput.useSpans) {
					for (int i = 0, n = txtItem.spanCount; i < n; i++) {
						graphics.setPenColor(txtItem.spans[i].penColor);
						graphics.setFillColor(txtItem.spans[i].fillColor);
						if (0 == txtItem.spans[i].hidden) {
							if (txtItem.spans[i].kind == Graphics2.PEN_DOTTED) {
								graphics.setStyle(txtItem.spans[i].penColor, Graphics2.PEN_DOTTED,
										txtItem.spans[i].size, txtItem.spans[i].payload);
							} else {
								graphics.setStyle(txtItem.spans[i].penColor, txtItem.spans[i].kind,
										txtItem.spans[i].size, null);
							}
						}
						Size size = new Size();
						// The label box is charSize plus 4 on each side. For example, charSize 12
						// gives 16 by 16.
						size.width = charSize + 4;
						size.height = charSize + 4;
						boolean hover = layer.hitTest(positions, positions.length, true);
						// The label is drawn only once, for the first span, and only when every
						// listed condition holds.
						if (interactive && highlighted && textInput.getHint() != null &&
							hover && activePainter != null && 0 == i &&
							textInput.text.length() != 0) {
							// When none of the 0x8f flag bits is set, the width grows with the
							// text and the wrapped form is used. For example, 12 times 5
							// characters gives a width of 60.
							if (0 == (flags & 0x8f)) {
								size.width = charSize * textInput.text.length();
								activePainter.drawWrapped(positions, positions.length, true, clip, font,
										transform, spacing, size, textInput.text, textInput.text.length(), style);
							} else {
								activePainter.draw(positions, positions.length, true, clip, font, transform,
										spacing, size, textInput.text, textInput.text.length(), style);
							}
						}
					}
				}
				// The final pen comes from the input, while the fill and width come from the first
				// span plus 6. This requires at least one span.
				graphics.setPenColor(textInput.penColor);
				graphics.setFillColor(txtItem.spans[0].fillColor);
				graphics.setAnchor(textInput.anchor);
				graphics.setStyle(textInput.penColor, 8,
						txtItem.spans[0].size + 6, null);
				layer.hitTest(positions, positions.length, true);
				break;
			}

			case 1: {
				ImageItem imgItem = (ImageItem) item;

				// Interactive viewports fall back to the plain painter when no style supplied one.
				if (activePainter == null && interactive) {
					activePainter = painter;
				}
				if (!interactive) {
					graphics.setPenColor(imgItem.data.penColor);
					graphics.setFillColor(imgItem.data.fillColor);
					graphics.setAnchor(imgItem.data.anchor);
					byte mode = imgItem.data.mode;
					if (1 == mode) {
						if (event.getType() != 0) return;
						Position pos = ((TouchEvent) event).position;
						if (!isInside(pos, clip)) return;
						Vector2 point = new Vector2();
						transform.apply(pos, point);
						// Centres the image on the touch point. For example, a 20 by 10 image
						// shifts by 10 and 5.
						point.x -= imgItem.data.width / 2;
						point.y -= imgItem.data.height / 2;
						host.getPainter().draw(imgItem.data.image, graphics, point, imgItem.data.opacity);
					}
				} else {
					// The interactive path needs a type-0 TouchEvent that lies inside the clip.
					if (event.getType() != 0) return;
					TouchEvent te = (TouchEvent) event;
					Position position = te.position;
					if (!isInside(position, clip)) return;
					Vector2 point = new Vector2();
					transform.apply(position, point);
					Size size = new Size();
					size.width = imgItem.data.width;
					size.height = imgItem.data.height;
					// Only a focused context with non-empty event text gets the padded text form.
					// Every other case passes just the upper four flag bits.
					if (focused && te.getText() != null) {
						int textLength = te.getText().length();
						if (textLength != 0) {
							Size padding = new Size();
							padding.width = charSize;
							padding.height = charSize;
							activePainter.draw(spacing, point, size, padding, te.getText(), textLength, imgItem, style);
						} else {
							activePainter.draw(spacing, point, size, 0xf0 & flags, imgItem);
						}
					} else {
						activePainter.draw(spacing, point, size, 0xf0 & flags, imgItem);
					}
				}
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Each branch keeps only segments whose kind equals the header type. The style's spacing, size
	 * and flags are loaded only while the cursor is active.
	 */
	void renderWithCursor(Layer layer, Painter painter, Item item,
						  StyledItem style, ItemCursor cursor, ItemIterator iterator) {
		Graphics2 graphics = layer.getGraphics();
		Transform transform = layer.getTransform();
		Rect clip = layer.getClip();
		Font font = layer.getFont();

		Painter activePainter = null;
		short flags = 0;
		byte spacing = 0, charSize = 0;
		boolean active = cursor.active;

		if (style != null && active) {
			activePainter = painter;
			spacing = style.style.spacing;
			charSize = style.style.styleId;
			flags = style.style.styleFlags;
		}

		switch (this.header.type) {
			case 2: {
				TextItem textItem = (TextItem) item;
				int spanCount = textItem.spanCount;
				for (int i = 0; i < spanCount; i++) {
					graphics.setPenColor(textItem.spans[i].penColor);
					graphics.setFillColor(textItem.spans[i].fillColor);
					if (0 == textItem.spans[i].hidden) {
						if (textItem.spans[i].kind == Graphics2.PEN_DOTTED) {
							graphics.setStyle(textItem.spans[i].penColor, textItem.spans[i].kind,
									textItem.spans[i].size, textItem.spans[i].payload);
						} else {
							graphics.setStyle(textItem.spans[i].penColor, textItem.spans[i].kind,
									textItem.spans[i].size, null);
						}
					}
					Size size = new Size();
					size.width = charSize + 4;
					size.height = charSize + 4;
					// The iterator is reset for each text span, so every span scans all segments.
					// close is called once, after the last span.
					for (iterator.reset(); !iterator.isDone(); iterator.next()) {
						Segment seg = iterator.current();
						if (2 != seg.kind) continue;
						for (int si = 0, sLen = seg.spans.length; si < sLen; si++) {
							Span span = seg.spans[si];
							boolean hover;
							// Spans whose pen is PEN_NONE count as hovered without a hit test.
							if (Graphics2.PEN_NONE != textItem.spans[i].kind) {
								hover = layer.hitTest(span.points, span.pointCount, true);
							} else {
								hover = true;
							}
							// Outlining follows the transform flags instead of being fixed to true
							// as in renderWithState.
							boolean outlined = transform.getFlags() != 0;
							if (active && hover &&
								activePainter != null && 0 == i &&
								seg.text.length() != 0) {
								if (0 == (flags & 0x8f)) {
									size.width = charSize * seg.text.length();
									activePainter.drawWrapped(span.points, span.pointCount, outlined,
											clip, font, transform, spacing, size, seg.text,
											seg.text.length(), style);
								} else {
									activePainter.draw(span.points, span.pointCount, outlined,
											clip, font, transform, spacing, size, seg.text,
											seg.text.length(), style);
								}
							}
						}
					}
				}
				iterator.close();
				break;
			}

			case 1: {
				ImageItem imageItem = (ImageItem) item;
				// With an inactive cursor the plain painter is used, so activePainter stays null
				// only when the cursor is active but no style was given.
				if (activePainter == null && !active) {
					activePainter = painter;
				}
				// This path draws images with the host's painter at the transformed point without
				// centring them, and only in mode 1.
				if (activePainter == null) {
					graphics.setPenColor(imageItem.data.penColor);
					graphics.setFillColor(imageItem.data.fillColor);
					graphics.setAnchor(imageItem.data.anchor);
					byte mode = imageItem.data.mode;
					if (1 != mode) {
						break;
					}
					for (iterator.reset(); !iterator.isDone(); iterator.next()) {
						Segment seg = iterator.current();
						if (1 != seg.kind) continue;
						Position pos = seg.point;
						if (!isInside(pos, clip)) continue;
						Vector2 point = new Vector2();
						transform.apply(pos, point);
						host.getPainter().draw(imageItem.data.image, graphics, point,
								imageItem.data.opacity);
					}
					iterator.close();
					break;
				}
				for (iterator.reset(); !iterator.isDone(); iterator.next()) {
					Segment seg = iterator.current();
					if (1 != seg.kind) continue;
					Position position = seg.point;
					if (!isInside(position, clip)) continue;
					Vector2 point = new Vector2();
					transform.apply(position, point);
					Size size = new Size();
					size.width = imageItem.data.width;
					size.height = imageItem.data.height;
					if (active) {
						int textLength = seg.text.length();
						if (textLength != 0) {
							Size padding = new Size();
							padding.width = charSize;
							padding.height = charSize;
							activePainter.draw(spacing, point, size, padding, seg.text, textLength,
									imageItem, style);
						} else {
							activePainter.draw(spacing, point, size, 0xf0 & flags,
									imageItem);
						}
					} else {
						activePainter.draw(spacing, point, size, 0xf0 & flags,
								imageItem);
					}
				}
				iterator.close();
				break;
			}

			case 3: {
				// Collects spans marked deferred so they are painted after all immediate spans.
				Vector deferredDraws = new Vector();
				ShapeItem shapeItem = (ShapeItem) item;
				// The outline comes from the path's first span when it is visible. Otherwise no
				// pen is used, with width 1.
				if (null != shapeItem.path && shapeItem.path.spanCount > 0 && shapeItem.path.spans[0].kind != Graphics2.PEN_NONE) {
					graphics.setStyle(shapeItem.path.spans[0].penColor, shapeItem.path.spans[0].kind,
							shapeItem.path.spans[0].size, shapeItem.path.spans[0].payload);
				} else {
					graphics.setStyle(0, Graphics2.PEN_NONE, 1, null);
				}
				graphics.setFillColor(shapeItem.data.baseColor);
				// Kinds 0 and 1 take no payload.
				if (0 == shapeItem.data.filled) {
					if (shapeItem.data.kind != 1 && shapeItem.data.kind != 0) {
						graphics.setStyle(shapeItem.data.fillColor, shapeItem.data.kind, shapeItem.data.payload);
					} else {
						graphics.setStyle(shapeItem.data.fillColor, shapeItem.data.kind, null);
					}
				}
				for (iterator.reset(); !iterator.isDone(); iterator.next()) {
					Segment seg = iterator.current();
					if (3 != seg.kind) continue;
					for (int di = 0, dLen = seg.spans.length; di < dLen; di++) {
						Span span = seg.spans[di];
						if (!span.deferred) {
							layer.paint(span.points, span.pointCount, true, span.strokeOutline);
						} else {
							PendingDraw pd = new PendingDraw();
							pd.count = span.pointCount;
							pd.points = span.points;
							pd.strokeOutline = span.strokeOutline;
							deferredDraws.addElement(pd);
						}
					}
				}
				iterator.close();
				// deferred spans are painted last with the shape's own style
				if (deferredDraws.size() > 0) {
					// Resets to no pen, then fill kind 0 in the base colour, before the deferred
					// spans are painted.
					graphics.setStyle(shapeItem.data.baseColor, Graphics2.PEN_NONE, 1, null);
					graphics.setStyle(shapeItem.data.baseColor, 0, null);
					for (int ii = 0; ii < deferredDraws.size(); ii++) {
						PendingDraw pd = (PendingDraw) deferredDraws.elementAt(ii);
						layer.paint(pd.points, pd.count, true, pd.strokeOutline);
					}
				}
				break;
			}

			default:
				break;
		}
	}

	/**
	 * In single mode the slot is ignored. Otherwise an empty slot falls through to the nearest
	 * filled one. For example, with idx 5 empty, 6 to 17 empty and 3 filled, the search returns
	 * slot 3. It returns null only when all 18 slots are empty.
	 */
	public Item getItemAt(int slot) {
		if (header.multiple) {
			int idx = SlotUtil.toIndex(slot);
			if (itemSlots[idx] != null) {
				return itemSlots[idx];
			}
			// fall back to the nearest filled slot, searching upward first
			for (int j = idx + 1; j < 18; j++) {
				if (itemSlots[j] != null) {
					return itemSlots[j];
				}
			}
			for (int j = idx - 1; j >= 0; j--) {
				if (itemSlots[j] != null) {
					return itemSlots[j];
				}
			}
			return null;
		} else {
			return singleItem;
		}
	}

	/**
	 * All four edges are inclusive, so a point on the right or bottom edge counts as inside.
	 */
	boolean isInside(Position pos, Rect rect) {
		return pos.y >= rect.top && pos.x >= rect.left &&
				pos.y <= rect.bottom && pos.x <= rect.right;
	}
}
