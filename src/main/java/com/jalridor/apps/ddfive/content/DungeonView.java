package com.jalridor.apps.ddfive.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Dungeon map: places up to room_count rectangular rooms (sides 2 to max_size cells) on a
 * map_size by map_size grid, joins each room to the one before by an L-shaped corridor and draws
 * the map into mBitmap, which the view shows scaled to its size. Rooms are numbered from 1 in the
 * order the loot list uses.
 */
public class DungeonView extends View {

    private static final int CELL = 16;
    private static final int EMPTY = 0;
    private static final int FLOOR = 1;
    private static final int CORRIDOR = 2;

    public int map_size = 30;
    public int max_size = 8;
    public int room_count = 8;
    public Bitmap mBitmap;

    private final ArrayList<Rect> rooms = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect destination = new Rect();

    public DungeonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Generate(0L);
    }

    /**
     * Lays out a new map. A seed of 0 gives a different map each time; any other seed repeats.
     */
    public void Generate(long seed) {
        Random random = seed == 0L ? new Random() : new Random(seed);
        int[][] grid = new int[map_size][map_size];
        rooms.clear();

        // A room keeps one cell of rock around it, so rooms never touch.
        int largest = Math.max(2, Math.min(max_size, map_size - 2));
        for (int attempt = 0; attempt < room_count * 30 && rooms.size() < room_count; attempt++) {
            int width = 2 + random.nextInt(largest - 1);
            int height = 2 + random.nextInt(largest - 1);
            int left = 1 + random.nextInt(Math.max(1, map_size - width - 1));
            int top = 1 + random.nextInt(Math.max(1, map_size - height - 1));
            Rect room = new Rect(left, top, left + width, top + height);
            if (room.right >= map_size || room.bottom >= map_size) {
                continue;
            }
            boolean free = true;
            for (Rect other : rooms) {
                if (Rect.intersects(new Rect(other.left - 1, other.top - 1, other.right + 1, other.bottom + 1), room)) {
                    free = false;
                    break;
                }
            }
            if (free) {
                rooms.add(room);
                fill(grid, room.left, room.top, room.right, room.bottom, FLOOR);
            }
        }

        for (int i = 1; i < rooms.size(); i++) {
            Rect from = rooms.get(i - 1);
            Rect to = rooms.get(i);
            int x1 = from.centerX(), y1 = from.centerY(), x2 = to.centerX(), y2 = to.centerY();
            if (random.nextBoolean()) {
                corridor(grid, x1, y1, x2, y1);
                corridor(grid, x2, y1, x2, y2);
            } else {
                corridor(grid, x1, y1, x1, y2);
                corridor(grid, x1, y2, x2, y2);
            }
        }

        draw(grid);
        invalidate();
    }

    /**
     * The number of rooms the last map holds; fewer than room_count when the grid ran out of room.
     */
    public int getRooms() {
        return rooms.size();
    }

    private void fill(int[][] grid, int left, int top, int right, int bottom, int kind) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                grid[x][y] = kind;
            }
        }
    }

    private void corridor(int[][] grid, int x1, int y1, int x2, int y2) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                if (grid[x][y] == EMPTY) {
                    grid[x][y] = CORRIDOR;
                }
            }
        }
    }

    private void draw(int[][] grid) {
        int size = map_size * CELL;
        mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawColor(Color.rgb(48, 44, 40));

        paint.setStyle(Paint.Style.FILL);
        for (int x = 0; x < map_size; x++) {
            for (int y = 0; y < map_size; y++) {
                if (grid[x][y] == EMPTY) {
                    continue;
                }
                paint.setColor(grid[x][y] == FLOOR ? Color.rgb(236, 222, 190) : Color.rgb(160, 150, 135));
                canvas.drawRect(x * CELL, y * CELL, (x + 1) * CELL, (y + 1) * CELL, paint);
            }
        }

        // The map gets a faint grid, rooms a wall outline and their number.
        paint.setStrokeWidth(1);
        paint.setColor(Color.argb(60, 0, 0, 0));
        for (int i = 0; i <= map_size; i++) {
            canvas.drawLine(i * CELL, 0, i * CELL, size, paint);
            canvas.drawLine(0, i * CELL, size, i * CELL, paint);
        }
        paint.setTextSize(CELL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < rooms.size(); i++) {
            Rect room = rooms.get(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.rgb(93, 64, 55));
            canvas.drawRect(room.left * CELL, room.top * CELL, room.right * CELL, room.bottom * CELL, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(150, 30, 30));
            canvas.drawText(String.valueOf(i + 1), (room.left + room.right) * CELL / 2f,
                    (room.top + room.bottom) * CELL / 2f + CELL / 3f, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            int side = Math.min(getWidth(), getHeight());
            int left = (getWidth() - side) / 2;
            destination.set(left, 0, left + side, side);
            canvas.drawBitmap(mBitmap, null, destination, null);
        }
    }
}
