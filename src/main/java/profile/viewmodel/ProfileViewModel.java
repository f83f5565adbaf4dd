package profile.viewmodel;

import androidx.lifecycle.LiveData;

import java.time.LocalDate;

import app.analytics3.SessionViewModel;
import no.tv2.android.lib.data.sumo.user.model.Gender;
import registration.EditFormMessage;
import session.entities.UserInfo;

/**
 * The edit-user screen's form, written from its callers (UserEditFragment, its
 * listeners); app.registration.RegistrationViewModel is the one that fills it. save() loads the
 * user into the form, reset() sends the form; the four text setters are the e-mail, first name,
 * last name and mobile number fields (text, next clicked, keyboard closed) and say if it is valid.
 */
public abstract class ProfileViewModel extends SessionViewModel {
    public abstract LocalDate getBirthDate();

    public abstract LiveData<EditFormMessage> getProfileState();

    public abstract LiveData<UserInfo> getEvents();

    public abstract void setGender(Gender gender);

    public abstract void save();

    public abstract void reset();

    public abstract void setBirthDate(LocalDate date);

    public abstract boolean setMarketingConsent(String text, boolean nextClicked, boolean keyboardCloseClicked);

    public abstract boolean setPersonalisedAds(String text, boolean nextClicked, boolean keyboardCloseClicked);

    public abstract boolean setAnalytics(String text, boolean nextClicked, boolean keyboardCloseClicked);

    public abstract boolean setNewsletter(String text, boolean nextClicked, boolean keyboardCloseClicked);
}
