/*
 * Provides a bottom-anchored, full-width dialog with three buttons: take a photo, pick a local
 * photo, and cancel. The constructor inflates the layout, wires each button to this class's
 * `onClick`, and then styles the window in `init`. `onClick` sends each button to its abstract
 * hook, which a subclass implements, and then dismisses the dialog. The chained setters let
 * callers relabel the buttons with string resources after construction.
 */
package com.lanrelor.rubik.healthrecords;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lanrelor.rubik.healthrecord.R;

public abstract class AbsPhotoDialog extends Dialog implements View.OnClickListener{
    Button b1, b2, b3;
    OnTakePhotoListener onTakePhotoListener;
    OnLocationPhotoListener onLocationPhotoListener;

    /**
     * The layout is inflated with a null parent, so its root layout params are dropped and `init`
     * then sets the size on the window itself.
     */
    public AbsPhotoDialog(Context context) {
        super(context, R.style.abs_photo_dialog);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_dialog_photo, null, false);
        b1 = (Button)view.findViewById(R.id.photo_take);
        b2 = (Button)view.findViewById(R.id.photo_local);
        b3 = (Button)view.findViewById(R.id.cancel);
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        this.setContentView(view);

        init();
    }

    /**
     * Full width with wrapped height, gravity at the bottom and a custom animation, so the dialog
     * looks like a sheet that slides up. A touch outside the dialog also cancels it.
     */
    private void init(){
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl=window.getAttributes();
        wl.width=WindowManager.LayoutParams.MATCH_PARENT;
        wl.height=WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        this.setCanceledOnTouchOutside(true);

    }

    /**
     * The subclass hook runs before `dismiss`, so it still sees the dialog as showing.
     */
    private void takeBtn(){
        onTakeAction();
        this.dismiss();
    }

    private void localBtn(){
        onLocationAction();
        this.dismiss();
    }

    /**
     * `dismiss` here is guarded by `isShowing`, so the cancel hook can dismiss the dialog itself
     * without a second call.
     */
    private void cancelBtn(){
        onCancelAction();
        if(this.isShowing()){
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_take){
            takeBtn();
        }else if (v.getId() == R.id.photo_local){
            localBtn();
        }else if (v.getId() == R.id.cancel){
            cancelBtn();
        }
    }

    public abstract void onTakeAction();
    public abstract void onLocationAction();
    public abstract void onCancelAction();

    /**
     * Each takes a string resource id and returns this dialog, so calls can be chained before
     * `show`.
     */
    public AbsPhotoDialog setButton1Title(int id){
        b1.setText(id);
        return this;
    }
    public AbsPhotoDialog setButton2Title(int id){
        b2.setText(id);
        return this;
    }
    public AbsPhotoDialog setButton3Title(int id){
        b3.setText(id);
        return this;
    }

    public interface OnTakePhotoListener{
        void onTakePhoto();
    }
    public interface OnLocationPhotoListener{
        void onLocationPhoto();
    }

}
