/*
 * Shows the help layout as a title-less dialog that closes from its close button. newInstance sets
 * the style before the dialog is shown. onCreateView injects the BitmapDataService field through
 * the Application's component, and onViewCreated wires the close button to onClick, which
 * dismisses.
 */
package studio.mellatra.mratm.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import javax.inject.Inject;

import studio.mellatra.mratm.Application;
import studio.mellatra.mratm.R;
import studio.mellatra.mratm.services.BitmapDataService;

public class HelpDialogFragment extends DialogFragment implements View.OnClickListener {

  @Inject BitmapDataService    mBitmapDataService;

  static HelpDialogFragment newInstance() {
    HelpDialogFragment fragment = new HelpDialogFragment();
    fragment.setStyle(STYLE_NO_TITLE, STYLE_NORMAL);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // With no attached activity, injection is skipped and the field stays null.
    if (getActivity() != null) {
      ((Application) getActivity().getApplication()).getComponent().inject(this);
    }

    return inflater.inflate(R.layout.fragment_dialog_help, container);
  }

  @Override
  public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {
    view.findViewById(R.id.button_close).setOnClickListener(this);
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    // Dismisses for any view routed here; only the close button is wired to it.
    dismiss();
  }
}
