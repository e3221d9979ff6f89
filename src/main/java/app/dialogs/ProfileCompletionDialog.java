/*
 * Bottom sheet that edits the single profile field named by the "field" argument. onViewCreated
 * binds every caption, container and input, then showField leaves only that field's caption and
 * input visible. For the four region fields it also posts a request for the choice list, using the
 * parent region id read from the JSON in the "data" argument. The responses go to the province,
 * city, district and village load callbacks, which receive this fragment. onCreate must set api
 * before onViewCreated sends any request.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

import okhttp3.FormBody;

import org.json.JSONObject;

import download.ApiClient;

public final class ProfileCompletionDialog extends BottomSheetDialogFragment {
	public Context context;
	/**
	 * Reference to this fragment; it is passed to the load callbacks and used to dismiss the sheet
	 * on failure.
	 */
	public final ProfileCompletionDialog self = this;
	public final FieldUpdateListener listener;
	public TextView birthdateCaption;
	public TextView educationCaption, occupationCaption, addressCaption,
			provinceCaption, cityCaption, subDistrictCaption, wardCaption;
	public LinearLayout educationContainer, occupationContainer, birthdateContainer,
			provinceContainer, cityContainer, subDistrictContainer, wardContainer;
	public EditText addressInput;
	public EditText provinceInput, cityInput, subDistrictInput, wardInput;
	public ImageButton provinceButton, cityButton, subDistrictButton, wardButton;
	public MaterialButton submitButton;
	/**
	 * The first three are parent ids read in onViewCreated; each is posted as "id" to get the next
	 * level's list.
	 */
	public String provinceId, cityId, subDistrictId, selectedWardId;
	public String selectedProvince, selectedCity, selectedDistrict;
	/**
	 * Shared client from ApiClient.getInstance, set in onCreate and used by the four request
	 * methods.
	 */
	public ApiClient api;
	public AlertDialog dialog;
	/**
	 * The field key from the arguments; it picks both the visible input and the request sent.
	 */
	public String field;

	public ProfileCompletionDialog(FieldUpdateListener listener) {
		super();
		this.listener = listener;
	}
	/**
	 * Runs before the view exists, so api is ready for the requests in onViewCreated. A missing
	 * argument bundle or bad JSON is only printed here, and the sheet still goes on to show.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.context = this.getContext();
			this.api = ApiClient.getInstance(context);
			// A parse error in this string ends in the catch below.
			String data = this.getArguments().getString("data");
			// the parsed result is not kept here
			JSONObject userData = new JSONObject(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Inflates without attaching; the fragment attaches the returned view itself.
	 */
	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.profile_completion_dialog, container, false);
	}

	/**
	 * All view lookups come first, because showField and the load callbacks work on these fields.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		birthdateCaption = view.findViewById(R.id.birthdateCaption);
		educationCaption = view.findViewById(R.id.educationCaption);
		occupationCaption = view.findViewById(R.id.occupationCaption);
		addressCaption = view.findViewById(R.id.addressCaption);
		provinceCaption = view.findViewById(R.id.provinceCaption);
		cityCaption = view.findViewById(R.id.cityCaption);
		subDistrictCaption = view.findViewById(R.id.subDistrictCaption);
		wardCaption = view.findViewById(R.id.wardCaption);
		EditText educationInput = view.findViewById(R.id.education);
		// TYPE_NULL keeps the soft keyboard from opening, so this field cannot be typed into.
		educationInput.setInputType(InputType.TYPE_NULL);
		EditText occupationInput = view.findViewById(R.id.occupation);
		occupationInput.setInputType(InputType.TYPE_NULL);
		addressInput = view.findViewById(R.id.addressForm);
		provinceInput = view.findViewById(R.id.province);
		provinceInput.setInputType(InputType.TYPE_NULL);
		cityInput = view.findViewById(R.id.city);
		cityInput.setInputType(InputType.TYPE_NULL);
		subDistrictInput = view.findViewById(R.id.subDistrict);
		subDistrictInput.setInputType(InputType.TYPE_NULL);
		wardInput = view.findViewById(R.id.ward);
		wardInput.setInputType(InputType.TYPE_NULL);
		EditText birthdateInput = view.findViewById(R.id.birthdate);
		birthdateInput.setInputType(InputType.TYPE_NULL);
		ImageButton educationButton = view.findViewById(R.id.showEducation);
		ImageButton occupationButton = view.findViewById(R.id.showOccupation);
		provinceButton = view.findViewById(R.id.showProvince);
		cityButton = view.findViewById(R.id.showCity);
		subDistrictButton = view.findViewById(R.id.showSubDistrict);
		wardButton = view.findViewById(R.id.showWard);
		educationContainer = view.findViewById(R.id.educationContainer);
		occupationContainer = view.findViewById(R.id.occupationContainer);
		birthdateContainer = view.findViewById(R.id.birthdateContainer);
		provinceContainer = view.findViewById(R.id.provinceContainer);
		cityContainer = view.findViewById(R.id.cityContainer);
		subDistrictContainer = view.findViewById(R.id.subDistrictContainer);
		wardContainer = view.findViewById(R.id.wardContainer);
		submitButton = view.findViewById(R.id.submitButton);
		// Any failure is printed and closes the sheet: missing arguments, a null field, bad JSON,
		// or a data object without the needed key.
		try {
			field = this.getArguments().getString("field");
			showField(field);
			// The province list has no parent, so only page 1 is requested.
			if (field.equals("id_provinsi")) {
				getProvince();
			} else if (field.equals("id_kota")) {
				String data = this.getArguments().getString("data");
				JSONObject userData = new JSONObject(data);
				provinceId = userData.getString("id_provinsi");
				getCities(provinceId);
			} else if (field.equals("id_kecamatan")) {
				String data = this.getArguments().getString("data");
				JSONObject userData = new JSONObject(data);
				cityId = userData.getString("id_kota");
				getKecamatan(cityId);
			} else if (field.equals("id_kelurahan")) {
				String data = this.getArguments().getString("data");
				JSONObject userData = new JSONObject(data);
				subDistrictId = userData.getString("id_kecamatan");
				getKelurahan(subDistrictId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			self.dismiss();
		}
	}
	/**
	 * Each branch makes one caption and its input visible and hides the seven other pairs. An
	 * unknown name changes nothing, so the layout's own visibility stays.
	 */
	public void showField(@NonNull String field) {
		// Province: only the province pair stays visible, ready for the list that getProvince
		// loads.
		if (field.equals("id_provinsi")) {
			educationCaption.setVisibility(View.GONE);
			educationContainer.setVisibility(View.GONE);
			occupationCaption.setVisibility(View.GONE);
			occupationContainer.setVisibility(View.GONE);
			addressCaption.setVisibility(View.GONE);
			addressInput.setVisibility(View.GONE);
			provinceCaption.setVisibility(View.VISIBLE);
			provinceContainer.setVisibility(View.VISIBLE);
			cityCaption.setVisibility(View.GONE);
			cityContainer.setVisibility(View.GONE);
			subDistrictCaption.setVisibility(View.GONE);
			subDistrictContainer.setVisibility(View.GONE);
			wardCaption.setVisibility(View.GONE);
			wardContainer.setVisibility(View.GONE);
			birthdateCaption.setVisibility(View.GONE);
			birthdateContainer.setVisibility(View.GONE);
		} else if (field.equals("id_kota")) {
			educationCaption.setVisibility(View.GONE);
			educationContainer.setVisibility(View.GONE);
			occupationCaption.setVisibility(View.GONE);
			occupationContainer.setVisibility(View.GONE);
			addressCaption.setVisibility(View.GONE);
			addressInput.setVisibility(View.GONE);
			provinceCaption.setVisibility(View.GONE);
			provinceContainer.setVisibility(View.GONE);
			cityCaption.setVisibility(View.VISIBLE);
			cityContainer.setVisibility(View.VISIBLE);
			subDistrictCaption.setVisibility(View.GONE);
			subDistrictContainer.setVisibility(View.GONE);
			wardCaption.setVisibility(View.GONE);
			wardContainer.setVisibility(View.GONE);
			birthdateCaption.setVisibility(View.GONE);
			birthdateContainer.setVisibility(View.GONE);
		} else if (field.equals("id_kecamatan")) {
			educationCaption.setVisibility(View.GONE);
			educationContainer.setVisibility(View.GONE);
			occupationCaption.setVisibility(View.GONE);
			occupationContainer.setVisibility(View.GONE);
			addressCaption.setVisibility(View.GONE);
			addressInput.setVisibility(View.GONE);
			provinceCaption.setVisibility(View.GONE);
			provinceContainer.setVisibility(View.GONE);
			cityCaption.setVisibility(View.GONE);
			cityContainer.setVisibility(View.GONE);
			subDistrictCaption.setVisibility(View.VISIBLE);
			subDistrictContainer.setVisibility(View.VISIBLE);
			wardCaption.setVisibility(View.GONE);
			wardContainer.setVisibility(View.GONE);
			birthdateCaption.setVisibility(View.GONE);
			birthdateContainer.setVisibility(View.GONE);
		} else if (field.equals("id_kelurahan")) {
			educationCaption.setVisibility(View.GONE);
			educationContainer.setVisibility(View.GONE);
			occupationCaption.setVisibility(View.GONE);
			occupationContainer.setVisibility(View.GONE);
			addressCaption.setVisibility(View.GONE);
			addressInput.setVisibility(View.GONE);
			provinceCaption.setVisibility(View.GONE);
			provinceContainer.setVisibility(View.GONE);
			cityCaption.setVisibility(View.GONE);
			cityContainer.setVisibility(View.GONE);
			subDistrictCaption.setVisibility(View.GONE);
			subDistrictContainer.setVisibility(View.GONE);
			wardCaption.setVisibility(View.VISIBLE);
			wardContainer.setVisibility(View.VISIBLE);
			birthdateCaption.setVisibility(View.GONE);
			birthdateContainer.setVisibility(View.GONE);
		} else if (field.equals("tgl_lahir")) {
			educationCaption.setVisibility(View.GONE);
			educationContainer.setVisibility(View.GONE);
			occupationCaption.setVisibility(View.GONE);
			occupationContainer.setVisibility(View.GONE);
			addressCaption.setVisibility(View.GONE);
			addressInput.setVisibility(View.GONE);
			provinceCaption.setVisibility(View.GONE);
			provinceContainer.setVisibility(View.GONE);
			cityCaption.setVisibility(View.GONE);
			cityContainer.setVisibility(View.GONE);
			subDistrictCaption.setVisibility(View.GONE);
			subDistrictContainer.setVisibility(View.GONE);
			wardCaption.setVisibility(View.GONE);
			wardContainer.setVisibility(View.GONE);
			birthdateCaption.setVisibility(View.VISIBLE);
			birthdateContainer.setVisibility(View.VISIBLE);
		} else if (field.equals("alamat")) {
			educationCaption.setVisibility(View.GONE);
			educationContainer.setVisibility(View.GONE);
			occupationCaption.setVisibility(View.GONE);
			occupationContainer.setVisibility(View.GONE);
			addressCaption.setVisibility(View.VISIBLE);
			addressInput.setVisibility(View.VISIBLE);
			provinceCaption.setVisibility(View.GONE);
			provinceContainer.setVisibility(View.GONE);
			cityCaption.setVisibility(View.GONE);
			cityContainer.setVisibility(View.GONE);
			subDistrictCaption.setVisibility(View.GONE);
			subDistrictContainer.setVisibility(View.GONE);
			wardCaption.setVisibility(View.GONE);
			wardContainer.setVisibility(View.GONE);
			birthdateCaption.setVisibility(View.GONE);
			birthdateContainer.setVisibility(View.GONE);
		} else if (field.equals("pendidikan")) {
			educationCaption.setVisibility(View.VISIBLE);
			educationContainer.setVisibility(View.VISIBLE);
			occupationCaption.setVisibility(View.GONE);
			occupationContainer.setVisibility(View.GONE);
			addressCaption.setVisibility(View.GONE);
			addressInput.setVisibility(View.GONE);
			provinceCaption.setVisibility(View.GONE);
			provinceContainer.setVisibility(View.GONE);
			cityCaption.setVisibility(View.GONE);
			cityContainer.setVisibility(View.GONE);
			subDistrictCaption.setVisibility(View.GONE);
			subDistrictContainer.setVisibility(View.GONE);
			wardCaption.setVisibility(View.GONE);
			wardContainer.setVisibility(View.GONE);
			birthdateCaption.setVisibility(View.GONE);
			birthdateContainer.setVisibility(View.GONE);
		} else if (field.equals("pekerjaan")) {
			educationCaption.setVisibility(View.GONE);
			educationContainer.setVisibility(View.GONE);
			occupationCaption.setVisibility(View.VISIBLE);
			occupationContainer.setVisibility(View.VISIBLE);
			addressCaption.setVisibility(View.GONE);
			addressInput.setVisibility(View.GONE);
			provinceCaption.setVisibility(View.GONE);
			provinceContainer.setVisibility(View.GONE);
			cityCaption.setVisibility(View.GONE);
			cityContainer.setVisibility(View.GONE);
			subDistrictCaption.setVisibility(View.GONE);
			subDistrictContainer.setVisibility(View.GONE);
			wardCaption.setVisibility(View.GONE);
			wardContainer.setVisibility(View.GONE);
			birthdateCaption.setVisibility(View.GONE);
			birthdateContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts a form with page=1 to the province endpoint; ProvinceLoadCallback receives the
	 * response together with this fragment.
	 */
	private void getProvince() {
		FormBody.Builder postData = new FormBody.Builder().add("page", "1");
		api.post("https://library.example/api/wl/provinsi", postData.build(), new ProvinceLoadCallback(self), null);
	}
	/**
	 * Posts the province id as "id"; CityLoadCallback receives the response.
	 */
	private void getCities(String id) {
		FormBody.Builder postData = new FormBody.Builder().add("id", id);
		api.post("https://library.example/api/wl/kota", postData.build(), new CityLoadCallback(self), null);
	}
	/**
	 * Posts the city id as "id"; DistrictLoadCallback receives the response.
	 */
	private void getKecamatan(String id) {
		FormBody.Builder postData = new FormBody.Builder().add("id", id);
		api.post("https://library.example/api/wl/kecamatan", postData.build(), new DistrictLoadCallback(self), null);
	}
	/**
	 * Posts the sub-district id as "id"; VillageLoadCallback receives the response.
	 */
	private void getKelurahan(String id) {
		FormBody.Builder postData = new FormBody.Builder().add("id", id);
		api.post("https://library.example/api/wl/kelurahan", postData.build(), new VillageLoadCallback(self), null);
	}

}
