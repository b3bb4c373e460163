/*
 * Shows an operations block of four images bound to modules 0 to 3 of an Operate model; tapping
 * one opens its link and reports a click with its one-based position. Unlike the two-image
 * variant, the scaled model height is applied to this view's own layout parameters rather than to
 * each image. setImageViewRes runs the height update and the four binders inside one try block.
 * Any failure there, such as a bad height string or fewer than four modules, hides the whole block
 * and reports a height of zero. State like activity, itemHeight, modelItemIndex and modelId comes
 * from the base type.
 */
package com.fenlezo.zhe800.tmail.view.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.tmail.model.Operate;

import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;
import unnamed.StringUtil;

/**
 * 运营馆类型5
 */
public class TaoOperateT5 extends TaoOperateBaseT {

    public ImageView image0;

    public ImageView image1;

    public ImageView image2;

    public ImageView image3;

    public TaoOperateT5( Context activity ) {
        super( activity );
    }

    public TaoOperateT5( Context activity, AttributeSet attrs ) {
        super( activity, attrs );
    }

    @Override
    public void setDefaults() {
        modelName = "opmodule";
        sourceType = "5";
    }

    @Override
    public void initLayout() {
        // Inflates with this view as root, so the four lookups below find children of the inflated
        // layout.
        inflate( activity, LayoutIds.tao_operate_item2, this );
        image0 = ( ImageView ) findViewById( ResourceIds2.tao_operate_item2_0 );
        image1 = ( ImageView ) findViewById( ResourceIds2.tao_operate_item2_1 );
        image2 = ( ImageView ) findViewById( ResourceIds2.tao_operate_item2_2 );
        image3 = ( ImageView ) findViewById( ResourceIds2.tao_operate_item2_3 );
    }

    public final void updateItemHeight(Operate operate) {
        // The height string is scaled by DimenUtil.scaleHeight; parseInt throws on non-numeric
        // text, which setImageViewRes catches.
        itemHeight = DimenUtil.scaleHeight( Integer.parseInt( operate.getHeight() ) );
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A view not yet placed in a parent can have no layout parameters, so new ones are made
        // with full width and the scaled height.
        if( layoutParams == null ) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        } else {
            layoutParams.height = itemHeight;
        }
        // Reassigning the parameters makes the view request a new layout; changing the height
        // field alone would not.
        setLayoutParams( layoutParams );
    }

    @Override
    public int getTaoOperateItemHeight() {
        // Returns the scaled model height, or zero once a bind has failed.
        return itemHeight;
    }

    @Override
    public void setImageViewRes( Operate models ) {
        // Example: a model with three modules passes the height update and the first three
        // binders, then get(3) throws. The catch hides the view and zeroes itemHeight, while the
        // first three images keep their listeners and pictures.
        try {
    	updateItemHeight( models );
        setImage0( models );
        setImage1( models );
        setImage2( models );
        setImage3( models );
        } catch( Exception e ) {
            e.printStackTrace();
            setVisibility(GONE);
            itemHeight = 0;
        }
    }

    private void setImage0(Operate operate ) {
        // get(0) throws on an empty module list, which ends the bind in the catch of
        // setImageViewRes.
        final Operate.Module item = operate.getModule().get( 0 );
        this.image0.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                if (item != null) {
                    // native_url is preferred; value is the fallback when native_url is empty.
                    if( !StringUtil.isNullString( item.getNative_url() ) )
                        SchemeHelper.startFromAllScheme( TaoOperateT5.this.activity, item.getNative_url() );
                    else if( !StringUtil.isNullString( item.getValue() ) ) {
                        SchemeHelper.startFromAllScheme( TaoOperateT5.this.activity, item.getValue() );
                    }
                }
                // The index string is one-based: image0 reports "1", image1 "2", image2 "3",
                // image3 "4", each set with the module id before trackClick.
                TaoOperateT5.this.modelItemIndex = "1";
                TaoOperateT5.this.modelId = item.getId();
                trackClick();
            }
        } );
        // FIT_XY stretches the picture to the view bounds, whose size comes from the layout and
        // the block height.
        ImageLoadHelper.setImageWithScaleType( this.image0, item.getPic(), ImageView.ScaleType.FIT_XY );
    }

    private void setImage1(Operate operate ) {
        final Operate.Module item = operate.getModule().get( 1 );
        this.image1.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                if (item != null) {
                    if (!StringUtil.isNullString(item.getNative_url()))
                        SchemeHelper.startFromAllScheme(TaoOperateT5.this.activity, item.getNative_url());
                    else if (!StringUtil.isNullString(item.getValue())) {
                        SchemeHelper.startFromAllScheme( TaoOperateT5.this.activity, item.getValue());
                    }
                }
                TaoOperateT5.this.modelItemIndex = "2";
                TaoOperateT5.this.modelId = item.getId();
                trackClick();
            }
        } );
        ImageLoadHelper.setImageWithScaleType( this.image1, item.getPic(), ImageView.ScaleType.FIT_XY );
    }

    private void setImage2( Operate operate) {
        final Operate.Module item = operate.getModule().get( 2 );
        this.image2.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                if (item != null) {
                    if (!StringUtil.isNullString(item.getNative_url()))
                        SchemeHelper.startFromAllScheme(TaoOperateT5.this.activity, item.getNative_url());
                    else if (!StringUtil.isNullString(item.getValue())) {
                        SchemeHelper.startFromAllScheme( TaoOperateT5.this.activity, item.getValue());
                    }
                }
                TaoOperateT5.this.modelItemIndex = "3";
                TaoOperateT5.this.modelId = item.getId();
                trackClick();
            }
        } );
        ImageLoadHelper.setImageWithScaleType( this.image2, item.getPic(), ImageView.ScaleType.FIT_XY );
    }

    private void setImage3(Operate operate ) {
        // The fourth module is the last one read; any further modules are ignored.
        final Operate.Module item = operate.getModule().get( 3 );
        this.image3.setOnClickListener( new View.OnClickListener()
        {
            public void onClick( View v )
            {
                if (item != null) {
                    if (!StringUtil.isNullString(item.getNative_url()))
                        SchemeHelper.startFromAllScheme(TaoOperateT5.this.activity, item.getNative_url());
                    else if (!StringUtil.isNullString(item.getValue())) {
                        SchemeHelper.startFromAllScheme( TaoOperateT5.this.activity, item.getValue());
                    }
                }
                TaoOperateT5.this.modelItemIndex = "4";
                TaoOperateT5.this.modelId = item.getId();
                trackClick();
            }
        } );
        ImageLoadHelper.setImageWithScaleType( this.image3, item.getPic(), ImageView.ScaleType.FIT_XY );
    }

}
