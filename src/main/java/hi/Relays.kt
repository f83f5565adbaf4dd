package hi

/** RxRelay 3's relays under the names the profile editor (profile/edit2/ProfileEditPresenter) types them by. */
typealias b_2<T> = com.jakewharton.rxrelay3.BehaviorRelay<T>
typealias c_2<T> = com.jakewharton.rxrelay3.PublishRelay<T>
