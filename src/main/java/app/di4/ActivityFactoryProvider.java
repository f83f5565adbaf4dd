package app.di4;

import gn.a_2;

public class ActivityFactoryProvider implements a_2<Object> {

   public final AppComponent component;

   public ActivityFactoryProvider(AppComponent component) {
      this.component = component;
   }

   /**
    * Builds a new injector factory on every call; nothing is cached.
    */
   @Override
   public Object get() {
      return new AppComponent.ActivityInjectorFactory(component.self, null);
   }
}
