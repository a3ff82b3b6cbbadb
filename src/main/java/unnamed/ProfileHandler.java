package unnamed;

/** The own profile asked for once after login: its fields go to AppStore; a failure lets the monitor ask again. */
final class ProfileHandler implements Closeable {
    ProfileHandler(App2 owner) {
    }

    public final void onRequestSuccess(MediaControl control) {
        ProfileInfo profile = ((ProfileRequest) control).getProfile();
        if (profile != null && profile.getUserId() == AppStore.userId) {
            AppStore.profileLoaded = true;
            AppStore.location = profile.getName();
            AppStore.phoneNumbers = profile.getAvatarUrl();
            AppStore.phoneNumber = profile.getStatus();
            AppStore.region = profile.getGender();
            AppStore.company = profile.getBirthday();
            AppStore.saveInfo();
        }
    }

    public final void onRequestCancelled(MediaControl control) {
        AppStore.profileRequested = false;
    }

    public final void onRequestFailed(MediaControl control) {
        AppStore.profileRequested = false;
    }
}
