/*
 * Shows an operations block of two side-by-side images taken from the first two modules of an
 * Operate model. Tapping an image opens its link and reports a click. The base type supplies the
 * shared state used here (activity, itemHeight, modelName, sourceType, modelItemIndex, modelId)
 * and trackClick, and it calls the setDefaults and initLayout overrides. setImageViewRes must run
 * after initLayout, since it sizes and fills the image views found there.
 */
package com.fenlezo.zhe800.tmail.view.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.tmail.model.Operate;

import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;
import unnamed.StringUtil;

/**
 * 运营馆类型3
 * 
 */
public class TaoOperateT3 extends TaoOperateBaseT
{

	public ImageView leftImage;

	public ImageView rightImage;

	public TaoOperateT3( Context activity )
	{
		// Passes a null attribute set so both constructors end in the same base constructor.
		this( activity, null );
	}

	public TaoOperateT3( Context activity, AttributeSet attrs  )
	{
		super( activity, attrs );
	}

	@Override
	public void setDefaults(){
		modelName = "opmodule";
		sourceType = "5";
	}

	@Override
	public void initLayout()
	{
		// Inflates with this view as root, so the two lookups below search the inflated children.
		LinearLayout.inflate( activity, LayoutIds.tao_operate_item0, this );
		leftImage = ( ImageView ) findViewById( ResourceIds2.tao_operate_item0_left );
		rightImage = ( ImageView ) findViewById( ResourceIds2.tao_operate_item0_right );
	}
	public final void updateItemHeight(Operate operate){
		// The model height is a string; parseInt throws on non-numeric text, and nothing in this
		// class catches it.
		itemHeight = DimenUtil.scaleHeight( Integer.parseInt( operate.getHeight() ) );
		leftImage.getLayoutParams().height = itemHeight;
		rightImage.getLayoutParams().height = itemHeight;
	}
	@Override
	public int getTaoOperateItemHeight()
	{
		return itemHeight;
	}

	@Override
	public void setImageViewRes( Operate models )
	{
		// Sets the height first, then binds module 0 to the left image and module 1 to the right;
		// the model needs at least two modules or get throws.
		updateItemHeight( models );
		setLeftImageRes( models.getModule().get( 0 ) );
		setRightImageRes( models.getModule().get( 1 ) );
	}

	public void setLeftImageRes(final Operate.Module item ) {
		this.leftImage.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				if (item != null) {
					// A non-empty native_url wins; value is used only when native_url is empty.
					if (!StringUtil.isNullString(item.getNative_url()))
						SchemeHelper.startFromAllScheme( TaoOperateT3.this.activity, item.getNative_url());
					else if (!StringUtil.isNullString(item.getValue())) {
						SchemeHelper.startFromAllScheme( TaoOperateT3.this.activity, item.getValue());
					}
				}
				// Item indexes are one-based strings ("1" left, "2" right), set together with the
				// module id before trackClick is called.
				TaoOperateT3.this.modelItemIndex = "1";
				TaoOperateT3.this.modelId = item.getId();
				trackClick();
			}
		});
		ImageLoadHelper.setImageWithScaleType( this.leftImage, item.getPic(), ImageView.ScaleType.FIT_XY );
	}

	public void setRightImageRes( final Operate.Module item ) {
		this.rightImage.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				if (item != null) {
					if( !StringUtil.isNullString( item.getNative_url() ) )
						SchemeHelper.startFromAllScheme( TaoOperateT3.this.activity, item.getNative_url() );
					else if( !StringUtil.isNullString( item.getValue() ) ) {
						SchemeHelper.startFromAllScheme( TaoOperateT3.this.activity, item.getValue() );
					}
				}
				TaoOperateT3.this.modelItemIndex = "2";
				TaoOperateT3.this.modelId = item.getId();
				trackClick();
			}
		} );
		ImageLoadHelper.setImageWithScaleType( this.rightImage, item.getPic(), ImageView.ScaleType.FIT_XY );
	}

}
