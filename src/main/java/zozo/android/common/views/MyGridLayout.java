/*
 * Arranges its children as equal cells in a grid with a set row count and a fixed cell
 * width-to-height ratio, and scales the cells to fit the space it is given. Both onMeasure and
 * onLayout choose between a height-limited and a width-limited cell size with the same arithmetic.
 * onLayout then stores the cell size and the offsets that center the grid, and the
 * positionToChildIndex methods read these to map a point to a child, so hit tests are only
 * meaningful after a layout pass. Children fill the cells column by column or row by row.
 */
package zozo.android.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import zozo.android.common.R;

public class MyGridLayout extends ViewGroup implements Iterable<View> {
    
    /**
     * When true, onMeasure replaces the height spec so the parent's height never limits the cell
     * size.
     */
    private boolean ignoreViewHeight;

	/**
	 * Width divided by height of each cell.
	 */
	private double ASPECT_RATIO = 16.0/9.0;
    private int NUM_OF_ROWS = 2;
    /**
     * True places children column by column (index = row + rows * column); false places them row
     * by row.
     */
    private boolean FILL_VERTICALLY = true;
    
    private double X_PADDING = 2, Y_PADDING = X_PADDING;
    
    private final String FILL_VERTICALLY_STR = "vertical";
    private final String FILL_HORIZINTALLY_STR = "horizintal"; 
    
    /**
     * Zero means the row count is taken from NUM_OF_ROWS; a positive value makes onMeasure derive
     * the row count from the available width.
     */
    private int itemRequestedWidth = 0;
    
    /**
     * Width and height that the minimum-visual ratios remove from the full grid; set in onMeasure.
     */
    protected int croppedWidth = 0;
    protected int croppedHight = 0;
    
 // min visual num of rows and columns
 	double minVisualRows = 0;
 	/**
 	 * Minimum rows and columns the grid is sized for; fewer real rows or columns shrink the
 	 * measured size proportionally.
 	 */
 	double minVisualCols = 0;
         
    /**
     * Grid area in the parent's coordinates, set in onLayout.
     */
    private final Rect bounds = new Rect();
    
    /**
     * Cell size from the last onLayout, used by the hit-test methods.
     */
    protected int itemWidth, itemHight;
    
	public static final int FILL_ORIENTATION_VERTICAL = 0;
	public static final int FILL_ORIENTATION_HORIZINTAL = 1;

    public MyGridLayout(Context context) { 
        super(context);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs );
    }

    public MyGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs );
    }
    
    /**
     * Read attributes from the XML
     * 
     * @param context
     *            The Context the widget is running in
     * @param attrs
     *            The attributes of the XML tag that is inflating the widget
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.MyGridLayout);
        this.ignoreViewHeight  = false;
        // Set the attributes of the layout
        final int count = typedArray.getIndexCount();
        int attr;
        for (int i = 0; i < count; i++) {
        	attr = typedArray.getIndex(i);
            // Each case value is an attribute's position in the R.styleable.MyGridLayout array, so
            // the cases depend on that declaration order.
            switch (attr) {
            case 0: // rows
                NUM_OF_ROWS = typedArray.getInt(attr, 2);
                break;
            case 1: // aspect ratio
                this.ASPECT_RATIO =  typedArray.getFloat(attr,  16.0f/9.0f);
                break;
            case 2: // fill orientation
                // Only the exact string "horizintal" switches to row-by-row filling; any other
                // value keeps the current orientation.
                if (typedArray.getString(attr).equals(FILL_HORIZINTALLY_STR)){
                	this.FILL_VERTICALLY = false;                	
                }                
                break;
            case 3: // x padding
                X_PADDING = typedArray.getInt(attr, 2);
                break;
            case 4: // y padding
                Y_PADDING = typedArray.getInt(attr, 2);
                break;
           case 5: // ignore view height
                this.ignoreViewHeight  = typedArray.getBoolean(attr, false);                    
                break;
            default:
                break;
            }
        }
        typedArray.recycle();
    }
    
    public void getBounds(Rect outBounds) {
        outBounds.set(bounds);
    }
   
    public void setNumOfRows(int rowCount) {
        this.NUM_OF_ROWS = rowCount;
        requestLayout();
    }
    
    public void setRatio(double ratio) {
        this.ASPECT_RATIO = ratio;
        requestLayout();
    }
    
    public void setElementWidth(int elementWidth) {
        this.itemRequestedWidth = elementWidth;
        requestLayout();
    }
    
    public void setAspectRatio(double aspectRatio) {
        this.ASPECT_RATIO = aspectRatio;
        requestLayout();
    }
    
    /**
     * 
     * @param xPadding : horizontal pixels between columns.  
     * @param yPadding : vertical pixels between rows.  
     */
    public void setPadding(int xPadding, int yPadding) {
        this.X_PADDING = xPadding;
        this.Y_PADDING= yPadding;
    }    
    
    public void setFillOrientation(int orientation) {
    	this.FILL_VERTICALLY = orientation == FILL_ORIENTATION_VERTICAL;
    }
     
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ignoreViewHeight) {
            // A raw 1000000 carries no mode bits, so MeasureSpec.getSize returns 1000000 and the
            // height-limited branch is effectively never chosen.
            heightMeasureSpec = 1000000;
        }        
        if (itemRequestedWidth != 0) {
        	// For example, width 1000, requested width 200 and padding 2 give (int)(1000 / 202) =
        	// 4 columns, and 10 children then need ceil(10 / 4) = 3 rows.
        	int numOfCols = Math.max(1, (int)(MeasureSpec.getSize(widthMeasureSpec) / (itemRequestedWidth + X_PADDING)));
        	NUM_OF_ROWS = (int) Math.ceil((double)getChildCount() / numOfCols);
        }
        // Width-to-height ratio of the whole grid without padding; comparing it with the available
        // ratio decides which dimension limits the cells.
        double contentAspectRatio =
            neededColumns() * ASPECT_RATIO / NUM_OF_ROWS;
        double availableAspectRatio = ((double)MeasureSpec.getSize(widthMeasureSpec) /
                MeasureSpec.getSize(heightMeasureSpec));

        Log.v("MyGrid", "onMeasure   Width: " + MeasureSpec.getSize(widthMeasureSpec) + "height: " + MeasureSpec.getSize(heightMeasureSpec));
         
        int imgWidth, imgHight;
        double PaddingHight = Y_PADDING * (NUM_OF_ROWS - 1);
        double PaddingWidth = X_PADDING * (neededColumns() - 1);
                
        // For example, 1000x400 with 6 children in 2 rows gives 3 columns, a content ratio of 2.67
        // against an available 2.5, so the width branch runs: (1000 - 4) / 3 = 332 wide and
        // floor(332 / 1.78) = 186 high.
        if(availableAspectRatio > contentAspectRatio) {
            // game view is wider... so the image needs to be restricted by it's height
        	double usedHight = MeasureSpec.getSize(heightMeasureSpec)  - PaddingHight;
            imgHight = (int) Math.floor(usedHight / NUM_OF_ROWS);
            imgWidth = (int) Math.floor(ASPECT_RATIO * imgHight);

        } else {
            // game view is narrower... so the image need to be restricted by it's width
        	double usedWidth = MeasureSpec.getSize(widthMeasureSpec) -  PaddingWidth;
            imgWidth =  ((int) Math.floor(usedWidth) / neededColumns());
            imgHight = (int) Math.floor(imgWidth /  ASPECT_RATIO);
        }
        
        int childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(imgWidth, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(imgHight, MeasureSpec.EXACTLY);
        
        for ( int i = 0; i < this.getChildCount(); i++ ) {            
            View child = getChildAt( i );
            // Every child is forced to exactly the cell size, whatever its own layout parameters
            // ask for.
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        
        int returnWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For example, 3 columns with minVisualCols 5 give an adjusted width ratio of 0.6, so the
        // reported width is 60% of the offered width and croppedWidth holds the other 40%.
        croppedHight =  (int) (  NUM_OF_ROWS * imgHight * (1 - adjustedHeightRatio()));
        croppedWidth =  (int) (  returnWidth * (1 - adjustedWidthRatio()));

    	int ret =  (int) (returnWidth * adjustedWidthRatio());
    	setMeasuredDimension( ret , 
    			(int) (NUM_OF_ROWS * imgHight * adjustedHeightRatio()) + (int)PaddingHight);
    }
    
     
    /**
     * Columns needed to hold all children at NUM_OF_ROWS per column, rounded up: 7 children in 2
     * rows need 4.
     */
    int neededColumns() {
        return (int)Math.ceil((double)getChildCount() / NUM_OF_ROWS);
    }
   

    /**
     * this method finds the itmes number
     *   that contains that position
     * @param positionX X position relative to the grid
     * @param positionY Y position relative to the grid
     * @return element number in the grid
     */
    protected int positionToChildIndex(int positionX, int positionY) {
        int index = -1;
        int colIndex = 0;
        int rowIndex = 0;

        if (FILL_VERTICALLY) {
            // Each step is one cell plus its padding. With centerHor 10, width 100 and padding 2,
            // x = 215 gives floor(205 / 102) = 2.
            colIndex = (int) Math.floor((positionX - centerHor) / (itemWidth  + X_PADDING));
            rowIndex = (int) Math.floor((positionY - centerVer) / (itemHight + Y_PADDING));
            index = NUM_OF_ROWS * colIndex + rowIndex;
        }
        else {
            colIndex = (int) Math.floor((positionX - centerHor) / (itemWidth  + X_PADDING));
            rowIndex = (int) Math.floor((positionY - centerVer) / (itemHight + Y_PADDING));
            index = neededColumns() * rowIndex + colIndex;
        }
        
        // Is the position within the layout bounds?
        if (rowIndex >= NUM_OF_ROWS || rowIndex < 0 || colIndex >= neededColumns() || colIndex < 0 || index >= getChildCount()) {
            return -1;
        }
        
        return index;
    }    
    
    
   protected int positionToChildIndex(float positionX, float positionY, float percision) {
        int index = -1;
        int colIndex = 0;
        int rowIndex = 0;

        if (FILL_VERTICALLY) {
            colIndex = (int) Math.floor((positionX - centerHor) / (itemWidth + X_PADDING));
            // Adding Y_PADDING moves each row's hit band up by the padding, so a point in the gap
            // above a row counts as that row.
            rowIndex = (int) Math.floor((positionY - centerVer + Y_PADDING ) / (itemHight + Y_PADDING));
            index = NUM_OF_ROWS * colIndex + rowIndex;
        }
        else {
            colIndex = (int) Math.floor((positionX - centerHor) / (itemWidth + X_PADDING));
            rowIndex = (int) Math.floor((positionY - centerVer + Y_PADDING ) / (itemHight + Y_PADDING));
            index = neededColumns() * rowIndex + colIndex;
        }

        // Is the position within the layout bounds?
        if (rowIndex >= NUM_OF_ROWS || rowIndex < 0 || colIndex >= neededColumns() || colIndex < 0 || index >= getChildCount()) {
        	index = -1;
        } else {
        	// positions too close to the cell edges are reported as -2
        	int xStart = (int) (centerHor + (itemWidth + X_PADDING) * colIndex);
        	float xRatio = (positionX - xStart) / (float)itemWidth;
        	
        	// With percision 0.1 and cells 100 pixels wide, points in the first or last 10 pixels
        	// of a cell give -2. The same test applies vertically, and any in-bounds point that
        	// fails either test returns -2.
        	if ( (xRatio < percision) || 
        		(xRatio > (1 - percision))) {
        		
        		index = -2;
        	}
        	
        	int yStart = (int) (centerVer + (itemHight + Y_PADDING) * rowIndex);
        	float yRatio = (positionY - yStart) / (float)itemHight;
        	
        	if ( yRatio < percision || 
            		yRatio > (1 - percision)) {
        		index = -2;
        	}
        }

        return index;
    }
    
   	/**
   	 * These minimums feed the adjusted ratios used in onMeasure and calcAdjustedbuonds; they take
   	 * effect on the next measure pass.
   	 */
   	public void setVisualBounds(int rows, int cols) {
   		this.minVisualRows = rows;
   		this.minVisualCols = cols;   		
   		
   	}
   	
   	double adjustedWidthRatio()
   	{
   		// Returns the share of the minimum column count that is actually used, or 1.0 once the
   		// real columns reach the minimum.
   		return  neededColumns() < minVisualCols  ?
   			neededColumns() / minVisualCols : 
   			1.0;
   	}

   	double adjustedHeightRatio()
   	{
   		return  NUM_OF_ROWS < minVisualRows  ?
   				NUM_OF_ROWS / minVisualRows : 
   				1.0;
   	}

    /**
     * Shrinks the given rectangle symmetrically on each axis that has fewer real columns or rows
     * than the minimum. For example, 500 wide with 3 of 5 columns trims 500 * 0.4 = 200, so 100
     * from each side.
     */
    Rect calcAdjustedbuonds(int fixedLeft, int fixedTop,
        int fixedRight, int fixedBottom)
   	{
   		Rect rect = new Rect();
   		
   		if (neededColumns() >= minVisualCols)
   		{
   			rect.left = fixedLeft;
   			rect.right = fixedRight;
   		}
   		else
   		{
   			int tempWidth = (int) (((fixedRight) - (fixedLeft)) *  
   	   			 (1 - (double) neededColumns() * 1.0 / minVisualCols) ); 
   			
   			rect.left = tempWidth / 2 + fixedLeft;
   			rect.right = fixedRight - tempWidth / 2;
   		}
   		if (NUM_OF_ROWS >= minVisualRows)
   		{   			
   			rect.top = fixedTop;
   			rect.bottom = fixedBottom;
   		}
   		else
   		{   			
   			
   			int tempHeight = (int) (((fixedBottom) - (fixedTop)) * 
   	   			    (1 - NUM_OF_ROWS * 1.0 / minVisualRows ) ); 
   			
   			rect.top = tempHeight / 2 + fixedTop;
   			rect.bottom =  fixedBottom - tempHeight / 2;
   					
   		}
   		return rect;
   	}
     
    
    /**
     * Half the space left over beside and above the cells, set in onLayout, so the grid sits
     * centered; the hit tests subtract these offsets.
     */
    double  centerHor, centerVer;
    
    @Override
    protected void  onLayout (boolean changed, int left, int top, int right, int bottom) {
        double contentAspectRatio =
            neededColumns() * ASPECT_RATIO / NUM_OF_ROWS;
        // Uses the final size given by the parent, which may differ from the one measured, so the
        // cell size is computed again here.
        double availableAspectRatio = ((double)(right - left)/ (bottom - top));

        Log.v("MyGrid", "onLayout   Width: " + (right - left) + "height: " + (bottom - top));
         
        int imgWidth, imgHight;
        double PaddingHight;
        double PaddingWidth;
        
        PaddingHight = Y_PADDING * (NUM_OF_ROWS - 1);
        PaddingWidth = X_PADDING * (neededColumns() - 1);
        
        if(availableAspectRatio > contentAspectRatio) {
            // game view is wider... so the image needs to be restricted by it's height
        	double usedHight = (bottom - top) - PaddingHight;
            imgHight = (int) Math.floor(usedHight / NUM_OF_ROWS);            
            imgWidth = (int) Math.floor(ASPECT_RATIO * imgHight);           

        } else {
            // game view is narrower... so the image need to be restricted by it's width
        	double usedWidth = (right - left) -  PaddingWidth;
            imgWidth =  ((int) Math.floor(usedWidth) / neededColumns());
            imgHight = (int) Math.floor(imgWidth /  ASPECT_RATIO);          
        }
        
        // Leftover width after all cells and gaps; halving it gives the left margin that centers
        // the grid.
        centerHor = (right - left) - PaddingWidth - neededColumns() * imgWidth;
        
        centerHor /= 2;
        
        centerVer =  (bottom - top) - PaddingHight - NUM_OF_ROWS * imgHight;
        centerVer /= 2;
        
        this.itemWidth = imgWidth;
        this.itemHight = imgHight;
        // Set the bounds of the grid
        this.bounds.left = (int)centerHor + left;
        this.bounds.top = (int)(top + centerVer);
        
        // The last row and column have no trailing gap, so one padding is removed.
        this.bounds.bottom = (int)(this.bounds.top + (itemHight + Y_PADDING) * NUM_OF_ROWS - Y_PADDING); 
        this.bounds.right = (int)(this.bounds.left + (itemWidth + X_PADDING) * neededColumns() - X_PADDING); 
           
        if (FILL_VERTICALLY) {
	        // layout the childs            
	        for ( int i = 0; i < this.getChildCount(); i++) {
	            View child = getChildAt( i );	            
	            // Column-major order: with 2 rows, child 3 goes to column 1, row 1.
	            int colIndex = i / NUM_OF_ROWS;
	            int rowIndex = i % NUM_OF_ROWS;
	            
	            int XChildStart = (int) (centerHor + (itemWidth + X_PADDING) * colIndex);
	            int YChildStart = (int) (centerVer + (itemHight + Y_PADDING) * rowIndex);
	            int  XChildEnd = (XChildStart + itemWidth);
	            int YChildEnd =  (YChildStart + itemHight);
	            
	            child.layout(XChildStart, YChildStart, XChildEnd,YChildEnd);
	        }
        }
        else {
	        for ( int i = 0; i < this.getChildCount(); i++ ) {
	            View child = getChildAt( i );
	            // Row-major order: with 3 columns, child 4 goes to row 1, column 1.
	            int colIndex = i % neededColumns();
	            int rowIndex = i / neededColumns();
	            
	            int XChildStart = (int) (centerHor + (itemWidth + X_PADDING) * colIndex);
	            int YChildStart = (int) (centerVer + (itemHight + Y_PADDING) * rowIndex);
	            int XChildEnd = (XChildStart + itemWidth);
	            int YChildEnd = (YChildStart + itemHight);
	            
	            child.layout(XChildStart, YChildStart, XChildEnd, YChildEnd);
	        }
        }
       
    }
    	
	
	@Override
	public Iterator<View> iterator() {
		return new ChildrenIterator();
	}

	private class ChildrenIterator implements Iterator<View> {

		private int position = 0;

		@Override
		public boolean hasNext() {
			// The child count is read on every call, so children added or removed during iteration
			// change where it stops.
			return position < getChildCount();
		}

		@Override
		public View next() {
			if (position >= getChildCount()) {
				throw new NoSuchElementException();
			}
			View itemAtPosition = getChildAt(position);
			position++;

			return itemAtPosition;
		}

		@Override
		public void remove() {
			// Children cannot be removed through the iterator.
			throw new UnsupportedOperationException();
		}

	}

   
}
