/*
 * Supplies a new ScreenInjectorFactory on each get call, bound to the component's self reference
 * and given a null provider.
 */
package app.di4;

import javax.inject.Provider;

public class ScreenFactoryProvider implements Provider<Object> {

   public final AppComponent component;

   public ScreenFactoryProvider(AppComponent component) {
      this.component = component;
   }

   @Override
   public Object get() {
      return new AppComponent.ScreenInjectorFactory(component.self, null);
   }
}
