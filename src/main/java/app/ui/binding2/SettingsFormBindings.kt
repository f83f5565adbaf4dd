package app.ui.binding2

/*
 * The edit-user screen's names for SettingsFormBinding's views, by the layout's ids
 * (authui_fragment_user_edit), in the order UserEditFragment hands them to the constructor.
 */
val SettingsFormBinding.authuiUserEditButtonCancel get() = firstButton
val SettingsFormBinding.authuiUserEditButtonEditPassword get() = secondButton
val SettingsFormBinding.authuiUserEditButtonSave get() = thirdButton
val SettingsFormBinding.authuiUserEditContainerDateOfBirth get() = headerFrame
val SettingsFormBinding.authuiUserEditEditBirthday get() = nameLayout
val SettingsFormBinding.authuiUserEditEditEmail get() = surnameLayout
val SettingsFormBinding.authuiUserEditEditFirstName get() = phoneLayout
val SettingsFormBinding.authuiUserEditEditLastName get() = addressLayout
val SettingsFormBinding.authuiUserEditEditMobileNumber get() = cityLayout
val SettingsFormBinding.authuiUserEditGroupGender get() = optionGroup
val SettingsFormBinding.authuiUserEditTextDateOfBirth get() = noteField
