package com.cytaria.systems.update.vm

import app.update.repository.SplashRepository
import com.cytaria.systems.update.vm.base.BaseViewModel

/**
 * The repository is taken as a constructor parameter but never stored, so no member reads it.
 */
class SplashViewModel(splashqRepository: SplashRepository) : BaseViewModel()
