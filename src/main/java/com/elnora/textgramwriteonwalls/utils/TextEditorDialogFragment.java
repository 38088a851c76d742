/*
 * Shows a dialog fragment where a text is typed and coloured. The static show methods pack the
 * starting text and colour into arguments, and onViewCreated reads them into the field and into
 * colorCode. The palette's listener then updates colorCode and the field's colour. Done closes the
 * dialog and passes the field's text, with colorCode, to textEditorListener. colorCode is the one
 * piece of state the palette and Done share, so the colour handed on is the last swatch tapped, or
 * the starting colour if none was tapped.
 */
package com.elnora.textgramwriteonwalls.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elnora.textgramwriteonwalls.R;

/**
 * Dialog for writing a new text or changing an existing one: a text field shown in the chosen
 * colour, the colour palette, and Done, which hands the text and colour to textEditorListener.
 */
public class TextEditorDialogFragment extends DialogFragment {

    /**
     * Tag under which show adds the fragment; WallsEditorTest finds the showing dialog by this
     * same string, so the two must stay equal.
     */
    private static final String TAG = "TextEditorDialogFragment";
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";
    /**
     * Set by the caller on what show returns. Done without a listener only closes the dialog.
     */
    public TextEditorListener textEditorListener;
    private EditText addTextEditText;
    /**
     * The colour Done will hand on: set from the arguments in onViewCreated, then replaced by each
     * tapped swatch.
     */
    private int colorCode;

    public interface TextEditorListener {
        void onTextEdited(String inputText, int colorCode);
    }

    /**
     * Shows the dialog for an existing text, which starts with its own text and colour.
     */
    public static TextEditorDialogFragment show(AppCompatActivity appCompatActivity, String inputText, int colorCode) {
        // The text and colour travel as arguments, so they survive the fragment being recreated.
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        // show only schedules the transaction, so the view and onViewCreated come later; the
        // caller can still set textEditorListener on the returned fragment before Done can be
        // tapped.
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Shows the dialog for a new text: empty, in the palette's first colour.
     */
    public static TextEditorDialogFragment show(AppCompatActivity appCompatActivity) {
        return show(appCompatActivity, "", ContextCompat.getColor(appCompatActivity, R.color.white));
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog window wraps its content; the palette needs the screen's width to show.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addTextEditText = view.findViewById(R.id.add_text_edit_text);
        // Reads what show stored, so the field opens with the old text and its colour, as when an
        // existing text is long-pressed in the editor.
        colorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        addTextEditText.setText(getArguments().getString(EXTRA_INPUT_TEXT));
        addTextEditText.setTextColor(colorCode);

        RecyclerView colorPickerRecyclerView = view.findViewById(R.id.add_text_color_picker_recycler_view);
        colorPickerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        // A tapped swatch becomes the colour of the text, shown at once in the field.
        colorPickerAdapter.listener = new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Updating colorCode here is what makes Done send the tapped colour; the field's
                // colour alone is never read back.
                colorCode = color;
                addTextEditText.setTextColor(color);
            }
        };
        colorPickerRecyclerView.setAdapter(colorPickerAdapter);

        TextView doneTextView = view.findViewById(R.id.add_text_done_tv);
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent as typed, an empty string included; the listener decides what
                // empty means, and WallsEditor then keeps the old text.
                dismiss();
                if (textEditorListener != null) {
                    textEditorListener.onTextEdited(addTextEditText.getText().toString(), colorCode);
                }
            }
        });
    }
}
