/*
 * Holds the sizes, colours and paints used to draw a calendar month grid, plus the grid outline as
 * a Path. A caller sets cellSize, borderWidth, gridWidth and gridHeight first, then calls
 * buildGrid. buildGrid derives the header and row heights from cellSize and builds every paint and
 * the path from those values. Drawing code then reads the public fields.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

/**
 * 日历中日期框绘制类
 */
public class CalendarGridPainter {
    public float strokeWidth;//边框宽度
    public float headerHeight;//头部高度
    public float rowHeight;//每一天的高度
    public float cellWidth;//单元格宽度
    public Paint borderPaint;//边框绘制画笔
    public Paint titlePaint;//标题画笔
    public Paint headerPaint;//头部画笔
    public Paint bodyPaint;//日期画笔
    public Paint dayPaint;//星期画笔
    public Path gridPath;//框架路径
    public int gridHeight;//框架高度
    public int gridWidth;//框架宽度
    public int cellSize;//单元格尺寸
    public float borderWidth;//边框宽度
    public int whiteColor=Color.parseColor("#FFFFFF");//白色
    public int darkTextColor=Color.parseColor("#474747");//文字
    public int grayBorderColor=Color.parseColor("#CCCCCC");//边框
    public String[] weekdayLabels={"一","二","三","四","五","六","日"};
    public Paint highlightPaint;//高亮部分画笔
    public int highlightColor=Color.parseColor("#FFFF8092");

    /** Colour of today's date. */
    public int todayTextColor;

    public CalendarGridPainter(){
        todayTextColor = Color.parseColor("#474747");
    }
    /**
     * Rebuilds all paints and the path on each call, so changes to the size or colour fields take
     * effect only after calling it again. With cellSize 100 the header is 50 and each row 80,
     * giving title text 32, header text 30, date text 24 and weekday text 16.
     */
    public void buildGrid(){
        headerHeight=cellSize*0.5f ;
        cellWidth=cellSize ;
        rowHeight =cellSize*0.8f ;
        borderPaint=new Paint();
        borderPaint.setColor(grayBorderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        strokeWidth= (float) (borderWidth*0.5);//描边宽度取边框宽度的一半
        borderPaint.setStrokeWidth(strokeWidth);

        titlePaint=new Paint();
        titlePaint.setColor(darkTextColor);
        titlePaint.setAntiAlias(true);
        float TITLE_TEXT_HEIGHT=rowHeight*0.4f;
        titlePaint.setTextSize(TITLE_TEXT_HEIGHT);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        headerPaint=new Paint();
        headerPaint.setColor(darkTextColor);
        headerPaint.setAntiAlias(true);
        float HEADER_TEXT_HEIGHT=headerHeight*0.6f;
        headerPaint.setTextSize(HEADER_TEXT_HEIGHT);
        headerPaint.setTypeface(Typeface.DEFAULT_BOLD);

        bodyPaint=new Paint();
        bodyPaint.setColor(darkTextColor);
        bodyPaint.setAntiAlias(true);
        float BODY_TEXT_HEIGHT=rowHeight*0.3f;
        bodyPaint.setTextSize(BODY_TEXT_HEIGHT);

        dayPaint=new Paint();
        dayPaint.setColor(darkTextColor);
        dayPaint.setAntiAlias(true);
        float DAY_TEXT_HEIGHT=rowHeight*0.2f;
        dayPaint.setTextSize(DAY_TEXT_HEIGHT);
        // The second setColor overrides the first, so this paint draws white text.
        dayPaint.setColor(whiteColor);
        gridPath=new Path();
        // The outer border is pulled in by strokeWidth on the right and bottom edges.
        gridPath.addRect(0,0,gridWidth-strokeWidth,gridHeight-strokeWidth, Path.Direction.CW);
        gridPath.moveTo(0,headerHeight);
        gridPath.rLineTo(gridWidth,0);
        // Adds four row lines below the header line (i from 1 to 4), giving five date rows, and
        // vertical lines at columns 1 to 5. The line at column 6 is added after the loop, for
        // seven columns in all.
        for (int i = 1; i < 6; i++) {
            if(i<5){
                gridPath.moveTo(0,headerHeight+i*rowHeight);
                gridPath.rLineTo(gridWidth,0);
            }
            gridPath.moveTo(i*cellWidth,0);
            gridPath.rLineTo(0,gridHeight);

        }
        gridPath.moveTo(6*cellWidth,0);
        gridPath.rLineTo(0,gridHeight);

        highlightPaint=new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(highlightColor);
    }

}
